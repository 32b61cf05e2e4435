package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * A filter that applies to {@link ListMessage}.
 */
public abstract class ListFilter implements Transformer {

  private final List<TraceProto> items;

  protected ListFilter(List<TraceProto> items) {
    // This is an unmodifiable view and not a copy: later changes to the passed list still show,
    // but the filter cannot change it.
    this.items = Collections.unmodifiableList(items);
  }

  /**
   * Returns a builder copied from the list held by the value, or an empty builder when the
   * value holds no list.
   */
  protected static ListMessage.Builder toBuilder(TraceProto trace) {
    return TraceValues.isFilterable(trace)
        ? trace.getFilter().toBuilder()
        : ListMessage.newBuilder();
  }

  protected List<TraceProto> getItems() {
    return items;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Requires the same concrete class, so an AddFilter and a RemoveFilter with equal items are
    // not equal.
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    ListFilter that = (ListFilter) other;
    return items.equals(that.items);
  }

  @Override
  public int hashCode() {
    // Mixes in the class so that filter types with the same items usually hash differently.
    return getClass().hashCode() * 31 + items.hashCode();
  }

  @Override
  public TraceProto apply(TraceProto trace, ExtensionRegistry registry) {
    // The registry and golden value are ignored; only the input value is filtered.
    return apply(trace);
  }

  @Override
  public TraceProto apply(TraceProto actual, TraceProto golden) {
    return apply(actual);
  }

  protected abstract TraceProto apply(TraceProto actual);

  /**
   * A filter that adds each item that is not yet in the list.
   */
  public static class AddFilter extends ListFilter {
    public AddFilter(List<TraceProto> items) {
      super(items);
    }

    @Override
    protected TraceProto apply(TraceProto value) {
      ListMessage.Builder builder = toBuilder(value);
      for (TraceProto item : getItems()) {
        // Skips entries already in the list, including those added earlier in this loop, so
        // duplicate items are added once.
        if (!TraceValues.contains(builder, item)) {
          builder.add(item);
        }
      }
      return TraceProto.newBuilder().setFilter(builder).build();
    }
  }

  /**
   * A filter that removes every list entry matching one of the items.
   */
  public static class RemoveFilter extends ListFilter {
    public RemoveFilter(List<TraceProto> items) {
      super(items);
    }

    @Override
    protected TraceProto apply(TraceProto value) {
      ListMessage.Builder builder = toBuilder(value);
      for (TraceProto item : getItems()) {
        int i = 0;
        // i is not advanced after a removal, because the next entry shifts into index i; every
        // match is removed.
        while (i < builder.size()) {
          if (TraceValues.matches(builder.get(i), item)) {
            builder.remove(i);
          } else {
            i++;
          }
        }
      }
      return TraceProto.newBuilder().setFilter(builder).build();
    }
  }
}
