/*
 * Both static helpers just forward to the given owner's matching instance method.
 */
package unnamed;

/**
 * Handles payloads and dispatches counts.
 */
public interface Owner3 {
    void handle(Payload payload);

    void dispatch(int count);

    static void handle(Owner3 owner, Payload payload) {
        owner.handle(payload);
    }

    static void dispatch(Owner3 owner, int count) {
        owner.dispatch(count);
    }
}
