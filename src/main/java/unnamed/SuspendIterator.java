package unnamed;

import kotlin.coroutines.Continuation;

/**
 * An iterator whose check for a further element is a suspending call.
 *
 * @param <E> the type of element.
 */
public interface SuspendIterator<E> {

  /**
   * Returns {@code true} if the iteration has more elements; as a suspending function it may
   * instead return a suspension marker and resume the continuation later.
   */
  Object hasNext(Continuation<? super Boolean> continuation);

  /**
   * Returns the next element in the iteration.
   */
  E next();
}
