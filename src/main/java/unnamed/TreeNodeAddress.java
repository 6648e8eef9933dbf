/*
 * Holds a layer, an index and a GF2Matrix seed on top of a TaggedBoolean constructed with false
 * and null.
 */
package unnamed;

public class TreeNodeAddress
        extends TaggedBoolean {
    private int layer;
    private int index;
    private GF2Matrix seed;

    public TreeNodeAddress(int layer, int index, GF2Matrix seed) {
        super(false, null);
        this.layer = layer;
        this.index = index;
        // Stores a new GF2Matrix built from the argument rather than the argument itself.
        this.seed = new GF2Matrix(seed);
    }

    public int getLayer() {
        return this.layer;
    }

    public GF2Matrix getSeed() {
        return this.seed;
    }

    public int getIndex() {
        return this.index;
    }
}
