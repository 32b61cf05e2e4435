/*
 * Rebuilds a ParcelableData from a SafeParcel-format Parcel. createFromParcel reads the object
 * header to learn where this object's data ends. It then reads one field header at a time and
 * dispatches on its id to the matching string, long, boolean or nested Parcelable reader. Finally
 * it checks that reading stopped exactly at that end before building the object. newArray supplies
 * typed arrays for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // Holds the end position of this object's data, not a length; the loop reads until the
        // parcel position reaches it.
        int dataSize = SafeParcelReader.validateObjectHeader(in);
        // Fields that are absent from the parcel keep these defaults of 0, null or false.
        long beginTime=0;
        long timeStart=0;
        UserPropertyData userPropertyData=null;
        Request dailyData=null;
        Request prevRequest=null;
        long prevRequestTime=0;
        Request currRequest=null;
        String name =null;
        String surname=null;
        String initialName=null;
        boolean complete=false;
        while(in.dataPosition() < dataSize) {
            // The header packs the field id and the field's length, and each reader gets the whole
            // header so it consumes exactly that field; a repeated id overwrites the earlier
            // value.
            int fieldId = SafeParcelReader.readHeader(in);
            switch(SafeParcelReader.getFieldId(fieldId)) {
                case 2:
                    name =SafeParcelReader.createString(in, fieldId);
                    break;
                case 3:
                    surname=SafeParcelReader.createString(in, fieldId);
                    break;
                case 4:
                    userPropertyData=SafeParcelReader.createParcelable(in, fieldId, UserPropertyData.CREATOR);
                    break;
                case 5:
                    beginTime =SafeParcelReader.readLong(in,fieldId);
                    break;
                case 6:
                    complete =SafeParcelReader.readBoolean(in,fieldId);
                    break;
                case 7:
                    initialName=SafeParcelReader.createString(in, fieldId);
                    break;
                case 8:
                    dailyData=SafeParcelReader.createParcelable(in, fieldId, Request.CREATOR);
                    break;
                case 9:
                    timeStart =SafeParcelReader.readLong(in,fieldId);
                    break;
                case 10:
                    prevRequest=SafeParcelReader.createParcelable(in, fieldId, Request.CREATOR);
                    break;
                case 11:
                    prevRequestTime =SafeParcelReader.readLong(in,fieldId);
                    break;
                case 12:
                    currRequest=SafeParcelReader.createParcelable(in, fieldId, Request.CREATOR);
                    break;
                default:
                    // Any id outside 2 to 12 is skipped by its length, so extra fields do not stop
                    // the read.
                    SafeParcelReader.skipUnknownField(in,fieldId);
            }
        }
        // Throws when the reads stopped short of or ran past the end position.
        SafeParcelReader.ensureAtEnd(in,dataSize);
        // The arguments follow field-id order, from 2 through 12.
        return new ParcelableData(name,surname,userPropertyData, beginTime, complete,initialName, dailyData, timeStart, prevRequest, prevRequestTime, currRequest);
    }
    @Override
    public final Object[] newArray(int size) {
        return new ParcelableData[size];
    }
}
