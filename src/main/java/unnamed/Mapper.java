package unnamed;

/**
 * Maps one value to another, such as a cursor to what it holds.
 */
public interface Mapper {
    /**
     * Untyped both ways, so callers cast the result to the type they expect.
     */
    Object apply(Object value);
}
