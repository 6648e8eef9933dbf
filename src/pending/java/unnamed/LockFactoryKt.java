package unnamed;

public final class LockFactoryKt {

   private static final Marker NO_OWNER = new Marker("NO_OWNER");
   private static final Marker ALREADY_LOCKED_BY_OWNER = new Marker("ALREADY_LOCKED_BY_OWNER");

   // Default-argument variant: bit 0 of the mask means "locked" was omitted
   public static Lock createLock(boolean locked, int mask, Object marker) {
      if ((mask & 1) != 0) {
         locked = false;
      }
      return createLock(locked);
   }

   public static final Lock createLock(boolean locked) {
      return new LockImpl(locked);
   }

   public static final Marker getNoOwner() {
      return NO_OWNER;
   }
}
