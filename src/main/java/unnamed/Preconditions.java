/*
 * Static checks that return their argument when it passes and throw an unchecked exception when it
 * fails, so a caller can check and assign in one expression.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Collection;

/** Argument and state checks that throw at the caller's fault. */
public final class Preconditions {

  private Preconditions() {
  }

  @NonNull
  public static <T> T checkNotNull(@Nullable T arg) {
    if (arg == null) {
      throw new NullPointerException("Argument must not be null");
    }
    return arg;
  }

  @NonNull
  public static <T extends Collection<Y>, Y> T checkNotEmpty(@NonNull T collection) {
    // A null collection throws NullPointerException from isEmpty instead of the "Must not be
    // empty." error.
    if (collection.isEmpty()) {
      throw new IllegalArgumentException("Must not be empty.");
    }
    return collection;
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
