package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads fields 2 through 12 into a ParcelableData; unknown ids are skipped, and missing fields
 * keep null, 0 or false.
 */
public final class AdRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int dataSize = SafeParcelReader.b(in);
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
            int fieldId = SafeParcelReader.a(in);
            switch(SafeParcelReader.a(fieldId)) {
                case 2:
                    name =SafeParcelReader.b(in,fieldId);
                    break;
                case 3:
                    surname=SafeParcelReader.b(in,fieldId);
                    break;
                case 4:
                    userPropertyData=SafeParcelReader.a(in,fieldId,UserPropertyData.CREATOR);
                    break;
                case 5:
                    beginTime =SafeParcelReader.l(in,fieldId);
                    break;
                case 6:
                    complete =SafeParcelReader.e(in,fieldId);
                    break;
                case 7:
                    initialName=SafeParcelReader.b(in,fieldId);
                    break;
                case 8:
                    dailyData=SafeParcelReader.a(in,fieldId,Request.CREATOR);
                    break;
                case 9:
                    timeStart =SafeParcelReader.l(in,fieldId);
                    break;
                case 10:
                    prevRequest=SafeParcelReader.a(in,fieldId,Request.CREATOR);
                    break;
                case 11:
                    prevRequestTime =SafeParcelReader.l(in,fieldId);
                    break;
                case 12:
                    currRequest=SafeParcelReader.a(in,fieldId,Request.CREATOR);
                    break;
                default:
                    SafeParcelReader.o(in,fieldId);
            }
        }
        // Fails if reading did not end exactly at the object's declared end.
        SafeParcelReader.d(in,dataSize);
        return new ParcelableData(name,surname,userPropertyData, beginTime, complete,initialName, dailyData, timeStart, prevRequest, prevRequestTime, currRequest);
    }
    @Override
    public final Object[] newArray(int size) {
        return new ParcelableData[size];
    }
}
