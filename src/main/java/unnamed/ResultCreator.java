/*
 * A Parcelable.Creator that rebuilds a Response from a SafeParcel parcel. It validates the header
 * to learn where the object ends and reads fields by id until that position. Ids 1 to 5 become an
 * int code, an IBinder, a ConnectionResult and two booleans. ensureAtEnd then checks that reading
 * stopped exactly at the end.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
         int end = SafeParcelReader.validateObjectHeader(parcel);
         // Defaults for absent fields: 0, null and false.
         int code = 0;
         IBinder binder = null;
         ConnectionResult payload = null;
        boolean firstFlag = false;
        boolean secondFlag = false;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
               case 1:
                  code = SafeParcelReader.readInt(parcel, header);
                 break;
                 case 2:
                     binder = SafeParcelReader.readIBinder(parcel, header);
                 break;
                 case 3:
                     payload = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                 break;
                 case 4:
                     firstFlag = SafeParcelReader.readBoolean(parcel, header);
                 break;
                 case 5:
                     secondFlag = SafeParcelReader.readBoolean(parcel, header);
                 break;
                 default:
                     // Unknown ids are skipped, so a parcel carrying extra fields still reads.
                     SafeParcelReader.skipUnknownField(parcel, header);
             }
         }

         SafeParcelReader.ensureAtEnd(parcel, end);
         return new Response(code, binder, payload, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
         // Array factory required by Parcelable.Creator.
         return new Response[size];
   }
}
