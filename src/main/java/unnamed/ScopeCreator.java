/*
 * Rebuilds a Scope from a SafeParcel-format Parcel. It reads field 1 as an int and field 2 as a
 * string, skips any other id, and checks that reading stopped exactly at the object's end. An
 * absent field leaves 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelable) {
        int dataSize = SafeParcelReader.validateObjectHeader(parcelable);
        int type = 0;
        String typeName=null;
        while(parcelable.dataPosition() < dataSize) {
            int fieldId = SafeParcelReader.readHeader(parcelable);
            switch(SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    type = SafeParcelReader.readInt(parcelable, fieldId);
                    break;
                case 2:
                    typeName=SafeParcelReader.createString(parcelable, fieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcelable, fieldId);
            }
        }
        // Throws when reading finished short of or beyond the end position.
        SafeParcelReader.ensureAtEnd(parcelable,dataSize);
        // The constructor takes the values in field-id order.
        return new Scope(type,typeName);
    }

    @Override
    public final Object[] newArray(int length) {
        return new Scope[length];
    }
}
