/*
 * A Parcelable subtype that shares a marker string constant, NULL, with its implementers.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableConstants extends Parcelable {
    String NULL = "SAFE_PARCELABLE_NULL_STRING";
}
