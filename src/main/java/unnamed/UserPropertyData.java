package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A user property handed to the measurement service. Its fields are read on the service side,
 * so this side writes an empty object and skips whatever fields it reads.
 */
public final class UserPropertyData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserPropertyData> CREATOR = new Parcelable.Creator<UserPropertyData>() {
        @Override
        public UserPropertyData createFromParcel(Parcel in) {
            // Reads this object's header and returns the position where its data ends.
            int end = SafeParcelReader.validateObjectHeader(in);
            // Every field is skipped, so any field the writer adds is read past without error.
            while (in.dataPosition() < end) {
                SafeParcelReader.skipUnknownField(in, SafeParcelReader.readHeader(in));
            }
            // Throws if the reading went past the end the header gave.
            SafeParcelReader.ensureAtEnd(in, end);
            return new UserPropertyData();
        }

        @Override
        public UserPropertyData[] newArray(int size) {
            return new UserPropertyData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes a header with no fields, so the reading loop runs zero times.
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
