/*
 * Parcelable creator that rebuilds an IntentResult from a SafeParcel-encoded parcel. It validates
 * the object header to learn where the object ends, then reads field headers up to that position.
 * Fields 1 and 2 are ints and field 3 is an Intent. Any other id is skipped, so extra fields do
 * not break reading. Missing fields keep their defaults of 0 and null.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int second = 0;
        Intent intent = null;
        int first = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading stopped exactly at the object's end before the result is built.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in field-id order, whatever order the fields appeared in the
        // parcel.
        return new IntentResult(first, second, intent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentResult[size];
    }
}
