package unnamed;

/**
 * Tests on values.
 */
public final class TraceValues {
    // A value is filterable when it holds a list.
    public static boolean isFilterable(TraceProto value) {
        return value.getFilter() != null;
    }

    public static boolean contains(ListMessage.Builder list, TraceProto value) {
        // Scans in order by equals and stops at the first match.
        for (int i = 0; i < list.size(); i++) {
            if (matches(list.get(i), value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Throws when left is null; a null right is simply unequal.
     */
    public static boolean matches(TraceProto left, TraceProto right) {
        return left.equals(right);
    }
}
