/*
 * Turns one abstract step, computeNext, into a read-only Iterator that computes each element
 * lazily and at most once before handing it out. hasNext runs the step only when no element is
 * waiting, keeps the result in next and tracks progress in state, and next clears both so the
 * following hasNext computes again. A subclass ends iteration by returning endOfData() from
 * computeNext, and remove always throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class AbstractIterator<T> implements Iterator<T> {

        private AbstractIterator.State state;
        private T next;

        protected AbstractIterator() {
            this.state = AbstractIterator.State.NOT_READY;
        }

        protected abstract T computeNext();

        protected final T endOfData() {
            this.state = AbstractIterator.State.DONE;
            return null;
        }

        private boolean tryToComputeNext() {
            // Set to FAILED before the call so that if computeNext throws, the iterator stays
            // FAILED and later hasNext calls reach the checkState guard.
            this.state = AbstractIterator.State.FAILED;
            this.next = this.computeNext();
            if (this.state != AbstractIterator.State.DONE) {
                this.state = AbstractIterator.State.READY;
                return true;
            } else {
                return false;
            }
        }

        @Override
        public final boolean hasNext() {
            Preconditions.checkState(this.state != AbstractIterator.State.FAILED);
            // Ordinals follow declaration order: 0 is READY, 1 is NOT_READY, 2 is DONE; any other
            // state falls through to the final call.
            switch (this.state.ordinal()) {
                case 0:
                    return true;
                case 2:
                    return false;
                case 1:
                    return tryToComputeNext();
            }

            return tryToComputeNext();
        }

        @Override
        public final T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            } else {
                this.state = AbstractIterator.State.NOT_READY;
                T nextResult = (T) Preconditions.checkNotNull(this.next);
                this.next = null;
                return nextResult;
            }
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        private enum State {
            READY,
            NOT_READY,
            DONE,
            FAILED
        }
}
