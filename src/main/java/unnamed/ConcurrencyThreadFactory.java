/*
 * Creates threads named ConcurrencyUtil# followed by an atomic counter that starts at 1, giving
 * ConcurrencyUtil#1, ConcurrencyUtil#2, and so on.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ConcurrencyThreadFactory implements ThreadFactory {
   public final AtomicInteger threadCount = new AtomicInteger(1);

   @Override
   public final Thread newThread(Runnable runnable) {
      return new Thread(runnable, "ConcurrencyUtil#" + threadCount.getAndIncrement());
   }
}
