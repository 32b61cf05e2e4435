package unnamed;

import java.util.Objects;

/**
 * A value that may hold a list (its filter); values are equal when their lists are.
 */
public final class TraceProto {
    public final ListMessage filter;

    public TraceProto(ListMessage filter) {
        this.filter = filter;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public ListMessage getFilter() {
        return filter;
    }

    @Override
    public boolean equals(Object other) {
        // Equal only to another TraceProto with an equal filter; two null filters are equal.
        return other instanceof TraceProto && Objects.equals(filter, ((TraceProto) other).filter);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: the filter's hash, or 0 when there is no filter.
        return Objects.hashCode(filter);
    }

    /**
     * Builds a value.
     */
    public static final class Builder {
        public ListMessage filter;

        /**
         * Stores the list as built at call time.
         */
        public Builder setFilter(ListMessage.Builder filter) {
            this.filter = filter.build();
            return this;
        }

        /**
         * Without setFilter, the value holds no list and is not filterable.
         */
        public TraceProto build() {
            return new TraceProto(filter);
        }
    }
}
