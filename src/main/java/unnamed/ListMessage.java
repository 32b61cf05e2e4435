/*
 * Keeps an ordered list of TraceProto values behind a read-only view, with a Builder that collects
 * values in a mutable list and wraps it into a message. toBuilder starts from a copy of the
 * values, so editing the builder leaves this message unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of values.
 */
public final class ListMessage {
    public final List<TraceProto> values;

    public ListMessage(List<TraceProto> values) {
        // Wraps the list without copying it, so the caller must not change that list after passing
        // it in.
        this.values = Collections.unmodifiableList(values);
    }

    public static Builder newBuilder() {
        return new Builder(new ArrayList<TraceProto>());
    }

    public Builder toBuilder() {
        return new Builder(new ArrayList<>(values));
    }

    @Override
    public boolean equals(Object other) {
        // Two messages are equal when their lists hold equal values in the same order, and
        // hashCode follows the same elements.
        return other instanceof ListMessage && values.equals(((ListMessage) other).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    /**
     * Builds a list of values.
     */
    public static final class Builder {
        public final List<TraceProto> values;

        public Builder(List<TraceProto> values) {
            this.values = values;
        }

        public Builder add(TraceProto value) {
            values.add(value);
            return this;
        }

        public int size() {
            return values.size();
        }

        public TraceProto get(int index) {
            return values.get(index);
        }

        public Builder remove(int index) {
            values.remove(index);
            return this;
        }

        public ListMessage build() {
            return new ListMessage(values);
        }
    }
}
