/*
 * An unchangeable snapshot of a practice run that can be written into a Parcel and read back, so
 * it survives recreation of the screen. A Parcel is read back in the order it was written, so
 * writeToParcel and CREATOR must list the fields in the same sequence.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A practice run as PracticePresenter holds it, kept across recreation of the screen.
 */
public final class PracticeState implements Parcelable {
    public final String lastNumber;
    public final String sessionId;
    public final String date;
    public final boolean reviewMode;
    public final double progress;
    public final long elapsedTime;
    public final int currentIndex;
    public final int total;
    public final int offset;
    public final List<String> pages;
    /**
     * final fixes only the list references; the lists themselves are stored as given and their
     * contents can still change.
     */
    public final List<PracticeItem> answers;

    public PracticeState(String lastNumber, String sessionId, String date, boolean reviewMode, double progress, long elapsedTime,
                         int currentIndex, int total, int offset, List<String> pages, List<PracticeItem> answers) {
        this.lastNumber = lastNumber;
        this.sessionId = sessionId;
        this.date = date;
        this.reviewMode = reviewMode;
        this.progress = progress;
        this.elapsedTime = elapsedTime;
        this.currentIndex = currentIndex;
        this.total = total;
        this.offset = offset;
        this.pages = pages;
        this.answers = answers;
    }

    public String getLastNumber() {
        return lastNumber;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getDate() {
        return date;
    }

    public boolean isReviewMode() {
        return reviewMode;
    }

    public double getProgress() {
        return progress;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getTotal() {
        return total;
    }

    public int getOffset() {
        return offset;
    }

    public List<String> getPages() {
        return pages;
    }

    public List<PracticeItem> getAnswers() {
        return answers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lastNumber);
        dest.writeString(sessionId);
        dest.writeString(date);
        // The boolean is written as 1 or 0 and read back as "== 1".
        dest.writeInt(reviewMode ? 1 : 0);
        dest.writeDouble(progress);
        dest.writeLong(elapsedTime);
        dest.writeInt(currentIndex);
        dest.writeInt(total);
        dest.writeInt(offset);
        // writeStringList pairs with createStringArrayList, and writeTypedList pairs with
        // createTypedArrayList, which rebuilds each answer through PracticeItem.CREATOR.
        dest.writeStringList(pages);
        dest.writeTypedList(answers);
    }

    public static final Creator<PracticeState> CREATOR = new Creator<PracticeState>() {
        @Override
        public PracticeState createFromParcel(Parcel in) {
            // The arguments are read in write order: three strings, the review flag, progress,
            // elapsed time, current index, total, offset, pages, answers. A new field must be
            // added at the same position here, in writeToParcel and in the constructor.
            return new PracticeState(in.readString(), in.readString(), in.readString(), in.readInt() == 1, in.readDouble(),
                    in.readLong(), in.readInt(), in.readInt(), in.readInt(), in.createStringArrayList(),
                    in.createTypedArrayList(PracticeItem.CREATOR));
        }

        @Override
        public PracticeState[] newArray(int size) {
            return new PracticeState[size];
        }
    };
}
