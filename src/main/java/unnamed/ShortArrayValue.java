/*
 * Holds a short array, copying it on the way in and out so callers of the constructor and
 * getValues cannot change the stored values.
 */
package unnamed;

public class ShortArrayValue extends FlagHolder {
    final short values[];

    public ShortArrayValue(short[] val) {
        super(true);
        this.values = val.clone();
    }

    public short[] getValues() {
        return values.clone();
    }
}
