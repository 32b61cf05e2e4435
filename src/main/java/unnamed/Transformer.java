package unnamed;

/**
 * Changes a value, either locally or from the value it had before.
 */
public interface Transformer {
    TraceProto apply(TraceProto value, ExtensionRegistry registry);

    /**
     * The second form derives the new value from the previous one.
     */
    TraceProto apply(TraceProto value, TraceProto previous);
}
