package unnamed;

/**
 * Takes the values handed to it, such as a query's cursor.
 */
public interface CursorCallback2<T> {
    /**
     * Generic sink; CursorStore.deliver passes a raw Cursor through it.
     */
    void accept(T value);
}
