package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each value it emits to every consumer added so far.
 */
public final class Emitter<T> {
    public final List<Consumer<T>> consumers = new ArrayList<>();

    public synchronized void add(Consumer<T> consumer) {
        consumers.add(consumer);
    }

    /**
     * The lock is held while the consumers run, so a consumer that blocks stalls both add and
     * other emits.
     */
    public synchronized void emit(T value) {
        for (Consumer<T> consumer : consumers) {
            consumer.accept(value);
        }
    }
}
