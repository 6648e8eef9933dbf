/*
 * A single CoroutineScope whose context is EmptyCoroutineContext, so it has no job or dispatcher;
 * the private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

public final class EmptyScope implements CoroutineScope {
  public static final EmptyScope INSTANCE = new EmptyScope();

  private EmptyScope() {}

  @Override
  public CoroutineContext getCoroutineContext() {
    return EmptyCoroutineContext.INSTANCE;
  }
}
