package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResultCreator implements Parcelable.Creator<aw0> {
  @Override
  public final aw0 createFromParcel(Parcel parcel) {
    int beginObjectHeader = SafeParcelReader.b(parcel);

    int currentVersionCode = 0;
    uq payload = null;
    gu response = null;

    // Reads fields until the end offset from the header, whatever order they arrive in.
    while (parcel.dataPosition() < beginObjectHeader) {
      int fieldHeader = SafeParcelReader.a(parcel);
        switch (SafeParcelReader.getFieldId(fieldHeader)) {
          default:
            // Unknown field ids are skipped so that newer writers stay readable.
            SafeParcelReader.o(parcel, fieldHeader);
            break;
          case 3:
            response = SafeParcelReader
                .createParcelable(parcel, fieldHeader, gu.CREATOR);
            break;
          case 1:
            currentVersionCode = SafeParcelReader
                .k(parcel, fieldHeader);
            break;
          case 2:
            payload = SafeParcelReader
                .createParcelable(parcel, fieldHeader, uq.CREATOR);
            break;
        }
    }
    // Checks that reading ended exactly at the object's end offset.
    SafeParcelReader.d(parcel, beginObjectHeader);
    // Fields not present in the parcel stay at their defaults, 0 and null.
    return new aw0(currentVersionCode, payload, response);
  }

  @Override
  public final aw0[] newArray(int size) {
    return new aw0[size];
  }
}
