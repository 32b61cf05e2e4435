/*
 * A Parcelable Result holding a status code, a result code and an optional Intent. writeToParcel
 * writes them in SafeParcel format under field ids 1 to 3, the layout a matching creator must read
 * back.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IntentResult extends AbstractSafeParcelable implements Result {
    public static final Parcelable.Creator<IntentResult> CREATOR = new IntentResultCreator();
    public final int statusCode;
    public int resultCode;
    public Intent data;

    public IntentResult() {
        this(0, null);
    }

    /**
     * Produces statusCode 2, resultCode 0 and no Intent, whatever is passed in; the no-arg
     * constructor ends up here too.
     */
    public IntentResult(int i, Intent intent) {
        this(2, 0, null);
    }

    public IntentResult(int statusCode, int resultCode, Intent data) {
        this.statusCode = statusCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final Status getStatus() {
        // Only resultCode 0 counts as success; any other value, negative ones included, maps to
        // canceled.
        if (this.resultCode == 0) {
            return Status.RESULT_SUCCESS;
        }
        return Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The header offset is kept so finishObjectHeader can fill in the object's length after
        // all the fields are written.
        int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.statusCode);
        SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
        SafeParcelWriter.writeParcelable(parcel, 3, this.data, i, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
