package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * An access scope as ScopeCreator reads it: field 1 the version code, field 2 the scope string.
 * The served Scope keeps its (int, String) constructor to its own package.
 */
public final class Scope extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();
    public final int versionCode;
    public final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }

    /**
     * Field ids 1 and 2 must match what ScopeCreator reads.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        // With false, a null scope string is left out rather than written as null.
        SafeParcelWriter.writeString(out, 2, this.scopeUri, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
