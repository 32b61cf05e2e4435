/*
 * Holds what a bound service returns for an account request: an accessor binder, a connection
 * result and two flags. It writes them as a safe parcel, and reading them back is left to
 * ResultCreator.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The answer to an account request, with fields 1 to 5 as ResultCreator reads them.
 */
public final class Response extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Response> CREATOR = new ResultCreator();
    public final int versionCode;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public Response(int versionCode, IBinder accountAccessor, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.versionCode = versionCode;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header's position, and finishObjectHeader writes the
        // object's length there once every field is written, so it must come last.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        // The false argument means a null binder or connection result is left out of the parcel
        // rather than written as null.
        SafeParcelWriter.writeIBinder(out, 2, this.accountAccessor, false);
        SafeParcelWriter.writeParcelable(out, 3, this.connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(out, 4, this.saveDefaultAccount);
        SafeParcelWriter.writeBoolean(out, 5, this.fromCrossClientAuth);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
