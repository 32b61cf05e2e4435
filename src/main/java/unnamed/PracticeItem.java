package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A row of the records table: one answer written for a sentence of a session. Parcelable, so a
 * running practice can keep its answers across recreation.
 */
public final class PracticeItem implements Parcelable {
    /**
     * writeToParcel and createFromParcel must keep the same field order, or the four strings come
     * back swapped.
     */
    public final String id;
    public final String answerId;
    public final String index;
    public final String name;

    public PracticeItem(String id, String answerId, String index, String name) {
        this.id = id;
        this.answerId = answerId;
        this.index = index;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    // the session id
    public String getAnswerId() {
        return answerId;
    }

    // the sentence index
    public String getIndex() {
        return index;
    }

    // the answer text
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(answerId);
        dest.writeString(index);
        dest.writeString(name);
    }

    public static final Creator<PracticeItem> CREATOR = new Creator<PracticeItem>() {
        @Override
        public PracticeItem createFromParcel(Parcel in) {
            // Reads in the write order: id, answerId, index, name.
            return new PracticeItem(in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PracticeItem[] newArray(int size) {
            return new PracticeItem[size];
        }
    };
}
