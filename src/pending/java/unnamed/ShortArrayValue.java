package unnamed;

public class ShortArrayValue extends FlagHolder {
    final short values[];

    public ShortArrayValue(short[] val) {
        super(true);
        this.values = ArrayUtil.cloneArray(val);
    }

    public short[] getValues() {
        return ArrayUtil.cloneArray(values);
    }
}
