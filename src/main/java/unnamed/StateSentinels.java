/*
 * Holds three shared StateSymbol constants named NULL, UNINITIALIZED and DONE, exposed as plain
 * static fields through JvmField.
 */
package unnamed;

import kotlin.jvm.JvmField;

public final class StateSentinels {
   @JvmField
   public static final StateSymbol NULL_STATE = new StateSymbol("NULL");
   @JvmField
   public static final StateSymbol UNINITIALIZED_STATE = new StateSymbol("UNINITIALIZED");
   @JvmField
   public static final StateSymbol DONE_STATE = new StateSymbol("DONE");
}
