/*
 * Abstract source of a millisecond time value that subclasses supply through getTimeMillis.
 */
package unnamed;

public abstract class TimeProvider {

        public abstract long getTimeMillis();
}
