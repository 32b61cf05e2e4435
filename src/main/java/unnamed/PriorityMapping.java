/*
 * Two-way mapping between Priority values and their integer codes, built once in a static block.
 * The enum map is filled first, and the sparse array is derived from its entries.
 */
package unnamed;

import android.util.SparseArray;

import java.util.EnumMap;

public final class PriorityMapping {

    public static SparseArray<Priority> priorityByValue = new SparseArray<>();
    public static EnumMap<Priority, Integer> valueByPriority = new EnumMap<>(Priority.class);
    static {
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        for (Priority p : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(p), p);
        }
    }

    /**
     * Any code other than 0, 1 or 2 throws IllegalArgumentException; for example, fromValue(1)
     * gives VERY_LOW.
     */
    public static Priority fromValue(int value) {
        Priority result = priorityByValue.get(value);
        if (result == null) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return result;
    }

    /**
     * A Priority missing from the map, or null, throws IllegalStateException instead of failing
     * while unboxing a null value.
     */
    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }
}
