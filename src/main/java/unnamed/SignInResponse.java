/*
 * Carries a sign-in answer across a Parcel in the safe-parcel format. writeToParcel writes the
 * version code, connection result and account response as fields 1, 2 and 3 inside one object
 * header, and CREATOR reads them back. All three fields are final and are set only by the
 * constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer to a sign-in: its connection result and the account response, with fields 1 to 3 as
 * SignInResponseCreator reads them.
 */
public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    public final int versionCode;
    public final ConnectionResult connectionResult;
    public final Response response;

    public SignInResponse(int versionCode, ConnectionResult connectionResult, Response response) {
        this.versionCode = versionCode;
        this.connectionResult = connectionResult;
        this.response = response;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header's position, which finishObjectHeader needs to fill
        // in the object's length once the fields are written.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        SafeParcelWriter.writeParcelable(out, 2, this.connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(out, 3, this.response, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
