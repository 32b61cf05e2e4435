/*
 * Writes its one string as field 1 of a safe-parcel object, and CREATOR rebuilds the object from a
 * parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A single string as a safe-parcel; field 1 holds it, as ParcelableStringCreator reads it.
 */
public final class ParcelableString extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableString> CREATOR = new ParcelableStringCreator();
    public final String value;

    public ParcelableString(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header's start position lets finishObjectHeader fill in the object's total length
        // once the field has been written after it.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 1, this.value, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
