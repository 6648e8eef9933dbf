package unnamed;

import java.io.Serializable;

/**
 * A node of a hash tree: its height (leaves are 0) and its hash.
 */
public class TreeNode implements Serializable {
    private final int height;
    private final byte[] value;

    public TreeNode(int height, byte[] value) {
        this.height = height;
        this.value = value;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getValue() {
        return value.clone();
    }

    @Override
    public TreeNode clone() {
        return new TreeNode(height, getValue());
    }
}
