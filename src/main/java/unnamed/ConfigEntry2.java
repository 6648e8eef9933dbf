/*
 * Holds a width, a height and a GF2Matrix under a tag, passing false and the tag to the
 * TaggedBoolean base.
 */
package unnamed;

public class ConfigEntry2
        extends TaggedBoolean {
    private int width;
    private int height;
    private GF2Matrix config;

    public ConfigEntry2(int width, int height, GF2Matrix config, String tag) {
        super(false, tag);
        this.width = width;
        this.height = height;
        // new GF2Matrix(config) gives this entry its own instance, so getConfig returns that
        // instance rather than the constructor argument.
        this.config = new GF2Matrix(config);
    }

    public GF2Matrix getConfig() {
        return this.config;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
