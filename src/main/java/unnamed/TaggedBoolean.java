/*
 * Passes a boolean to FlagHolder and keeps a string tag alongside it.
 */
package unnamed;

public class TaggedBoolean extends FlagHolder {
    private String tag;

    public TaggedBoolean(boolean bl, String tag) {
        super(bl);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
