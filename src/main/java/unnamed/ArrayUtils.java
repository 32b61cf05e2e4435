/*
 * Static helpers for object arrays. contains() scans linearly and stops at the first match.
 * concat() sizes one new array for every input, copies the first array into it, then appends the
 * remaining arrays in argument order.
 */
package unnamed;

import com.google.android.gms.common.internal.Objects;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {
    /**
     * A null array counts as empty and yields false. Items are compared with Objects.equal.
     */
    public static <T> boolean contains(T[] items, T findItem) {
        int itemCount = items != null ? items.length : 0;
        int matchIndex = -1;
        for (int i = 0; i < itemCount; i++) {
            if (Objects.equal(items[i], findItem)) {
                matchIndex = i;
                break;
            }
        }
        return matchIndex >= 0;
    }

    public static <T> T[] concat(T[]... arrays) {
        if (arrays.length == 0) {
            // With no arguments there is no first array to copy, so the element type comes from
            // the varargs array's own component type, and the empty result keeps the caller's
            // element type.
            return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        } else {
            int totalLength = 0;
            for (int i = 0; i < arrays.length; i++) {
                totalLength += arrays[i].length;
            }
            // Arrays.copyOf keeps the first array's runtime type and pads it with nulls up to
            // totalLength. For example, lengths 2 and 3 give a length-5 array, and slots 2 to 4
            // are then filled starting at offset 2.
            T[] result = Arrays.copyOf(arrays[0], totalLength);
            int offset = arrays[0].length;
            for (int i = 1; i < arrays.length; i++) {
                T[] array = arrays[i];
                System.arraycopy(array, 0, result, offset, array.length);
                offset += array.length;
            }
            return result;
        }
    }
}
