/*
 * Base for iterators whose subclasses produce elements one at a time from computeNext and call
 * endOfData to signal the end. hasNext computes the next element lazily, caches it in nextValue
 * and tracks progress in state. next hands out the cached value and resets state so the following
 * hasNext computes again; remove is not supported.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class AbstractIterator<T> implements Iterator<T> {
    public T nextValue;
    public int state = IteratorStates.NOT_READY;

    public abstract T computeNext();

    public final T endOfData() {
        this.state = IteratorStates.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        boolean notFailed = false;
        if (this.state != IteratorStates.FAILED) {
            notFailed = true;
        }
        if (!notFailed) {
            throw new IllegalStateException();
        }
        // The state is translated through IteratorStateSwitch.MAP: case 1 answers false, case 2
        // answers true, and any other result computes a new element.
        switch (IteratorStateSwitch.MAP[this.state - 1]) {
            case 1:
                return false;
            case 2:
                return true;
            default:
                // Setting FAILED before computeNext means an exception thrown from it leaves the
                // iterator FAILED, so any later hasNext throws IllegalStateException.
                this.state = IteratorStates.FAILED;
                this.nextValue = computeNext();
                // computeNext reports exhaustion by calling endOfData, which sets DONE; any other
                // outcome counts as a real element.
                if (this.state != IteratorStates.DONE) {
                    this.state = IteratorStates.READY;
                    return true;
                }
                return false;
        }
    }

    @Override
    public final T next() {
        if (hasNext()) {
            // Resetting to NOT_READY makes the next hasNext call compute a fresh element instead
            // of returning this one again.
            this.state = IteratorStates.NOT_READY;
            T t = this.nextValue;
            this.nextValue = null;
            return t;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
