package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes and reads the plain values of binder calls: booleans as ints, parcelables behind a
 * presence flag, interfaces as their binders.
 */
public final class ParcelUtils {
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true, which covers the 1 that writeBoolean writes.
        return parcel.readInt() != 0;
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        // A 0 or 1 flag tells the reader whether a value follows.
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0 writes the value plainly, not as a return value.
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        // A null interface writes a null binder, so the reader gets null back.
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
