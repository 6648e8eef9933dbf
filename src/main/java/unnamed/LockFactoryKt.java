/*
 * Creates `Mutex` instances backed by `LockImpl` and exposes the shared `NO_OWNER` state symbol.
 * The masked overload resolves an omitted `locked` argument before delegating.
 */
package unnamed;

import kotlinx.coroutines.sync.Mutex;

public final class LockFactoryKt {

   private static final StateSymbol NO_OWNER = new StateSymbol("NO_OWNER");
   private static final StateSymbol ALREADY_LOCKED_BY_OWNER = new StateSymbol("ALREADY_LOCKED_BY_OWNER");

   // Default-argument variant: bit 0 of the mask means "locked" was omitted
   public static Mutex createLock(boolean locked, int mask, Object marker) {
      // `marker` is ignored. With bit 0 set, the caller's `locked` value is replaced by false.
      if ((mask & 1) != 0) {
         locked = false;
      }
      return createLock(locked);
   }

   /**
    * Each call builds a new `LockImpl`, held from the start when `locked` is true.
    */
   public static final Mutex createLock(boolean locked) {
      return new LockImpl(locked);
   }

   public static final StateSymbol getNoOwner() {
      return NO_OWNER;
   }
}
