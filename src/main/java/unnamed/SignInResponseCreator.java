/*
 * Parcelable creator that rebuilds a SignInResponse from a SafeParcel-encoded Parcel. It reads
 * fields by id until it reaches the object's end position, then builds the response from whatever
 * fields it found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator<SignInResponse> {
  @Override
  public final SignInResponse createFromParcel(Parcel parcel) {
    // Returns the end position of this object's data, which bounds the read loop.
    int beginObjectHeader = SafeParcelReader.validateObjectHeader(parcel);

    // These defaults stay in place for any field that is missing: version code 0 and null for both
    // parcelables.
    int currentVersionCode = 0;
    ConnectionResult payload = null;
    Response response = null;

    // Fields may arrive in any order; id 1 is the version code, id 2 the ConnectionResult and id 3
    // the Response, and any other id is skipped rather than treated as an error.
    while (parcel.dataPosition() < beginObjectHeader) {
      int fieldHeader = SafeParcelReader.readHeader(parcel);
        switch (SafeParcelReader.getFieldId(fieldHeader)) {
          default:
            SafeParcelReader.skipUnknownField(parcel, fieldHeader);
            break;
          case 3:
            response = SafeParcelReader
                .createParcelable(parcel, fieldHeader, Response.CREATOR);
            break;
          case 1:
            currentVersionCode = SafeParcelReader
                .readInt(parcel, fieldHeader);
            break;
          case 2:
            payload = SafeParcelReader
                .createParcelable(parcel, fieldHeader, ConnectionResult.CREATOR);
            break;
        }
    }
    // Throws if reading did not stop exactly at the object's end position.
    SafeParcelReader.ensureAtEnd(parcel, beginObjectHeader);
    return new SignInResponse(currentVersionCode, payload, response);
  }

  @Override
  public final SignInResponse[] newArray(int size) {
    return new SignInResponse[size];
  }
}
