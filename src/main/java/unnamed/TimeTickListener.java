/*
 * Callback that receives a long remaining-time value on each tick.
 */
package unnamed;

public interface TimeTickListener {
  void onTick(long remainingMs);
}
