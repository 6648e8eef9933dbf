/*
 * Builds one subtree of a hash tree incrementally, one leaf per updateTreeHash call, up to
 * maxHeight. The caller owns a shared Stack of nodes. Each update derives a leaf from keySeed and
 * the OTS address at leafIndex, then merges it with popped stack nodes of equal height. The result
 * merges with topNode when their heights match and is pushed onto the stack otherwise. initialize
 * must come before any update, and finished is set once topNode reaches maxHeight.
 */
package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.Stack;

class TreeHash
        implements Serializable {
    /**
     * Index of the next leaf to hash, advanced by one per update until finished.
     */
    private int leafIndex;
    /**
     * Height of the node produced last, reported by getNextNodeIndex while the instance is active.
     */
    private int currentNodeIndex;
    private TreeNode topNode;
    private final int maxHeight;
    private boolean initialized;
    private boolean finished;

    TreeHash(int height) {
        maxHeight = height;
        this.initialized = false;
        finished = false;
    }

    void setTopNode(TreeNode node) {
        topNode = node;
        currentNodeIndex = node.getHeight();
        // A node already at maxHeight completes the instance without any updates.
        if (currentNodeIndex == maxHeight) {
            finished = true;
        }
    }

    int getLeafIndex() {
        return leafIndex;
    }

    boolean isInitialized() {
        return initialized;
    }

    int getNextNodeIndex() {
        if (initialized && !finished) {
            return currentNodeIndex;
        }
        // Inactive instances report Integer.MAX_VALUE, which is higher than any real height.
        return Integer.MAX_VALUE;
    }

    void updateTreeHash(Stack<TreeNode> stack, KeyedHash keyedHash, byte[] message, byte[] keySeed, OtsHashAddress otsHashAddress) {
        Objects.requireNonNull(otsHashAddress, "otsHashAddress == null");
        if (finished || !initialized) {
            throw new IllegalStateException("finished or not initialized");
        }
        // Copies the caller's address but points it at this instance's leafIndex.
        OtsHashAddress otsHashAddress2 = (OtsHashAddress) new OtsHashAddress.Builder().setLayerAddress(otsHashAddress.getLayerAddress()).setTreeAddress(otsHashAddress.getTreeAddress()).setOtsAddress(leafIndex).setChainAddress(otsHashAddress.getChainAddress()).setHashAddress(otsHashAddress.getHashAddress()).setKeyAndMask(otsHashAddress.getKeyAndMask()).build();
        BoxWithDimensions boxWithDimensions = (BoxWithDimensions) new BoxWithDimensions.Builder().setTypeId(otsHashAddress2.getLayerAddress()).setTimestamp(otsHashAddress2.getTreeAddress()).setWidth(leafIndex).build();
        NodeAddress nodeAddress = (NodeAddress) new NodeAddress.Builder().setLayer(otsHashAddress2.getLayerAddress()).setTree(otsHashAddress2.getTreeAddress()).setIndex(leafIndex).build();
        byte[] derivedKey = keyedHash.deriveKey(keySeed, otsHashAddress2);
        keyedHash.setMessage(derivedKey, message);
        TreeNode treeNode = TreeNodes.computeLeaf(keyedHash, keyedHash.leafIndexOf(otsHashAddress2), boxWithDimensions);
        // Equal-height stack nodes are merged pairwise from the bottom up, but a node already at
        // maxHeight is never popped.
        while (!stack.isEmpty() && stack.peek().getHeight() == treeNode.getHeight() && stack.peek().getHeight() != maxHeight) {
            // The parent index is (index - 1) / 2, and the type rises by one per level: leaf index
            // 5 gives parent index 2, and then 0.
            NodeAddress nodeAddress2 = (NodeAddress) new NodeAddress.Builder().setLayer(nodeAddress.getLayer()).setTree(nodeAddress.getTree()).setType(nodeAddress.getType()).setIndex((nodeAddress.getIndex() - 1) / 2).setSeed(nodeAddress.getSeed()).build();
            TreeNode treeNode2 = TreeNodes.computeParent(keyedHash, stack.pop(), treeNode, nodeAddress2);
            treeNode = new TreeNode(treeNode2.getHeight() + 1, treeNode2.getValue());
            nodeAddress = (NodeAddress) new NodeAddress.Builder().setLayer(nodeAddress2.getLayer()).setTree(nodeAddress2.getTree()).setType(nodeAddress2.getType() + 1).setIndex(nodeAddress2.getIndex()).setSeed(nodeAddress2.getSeed()).build();
        }
        // The first node after initialize becomes topNode directly; later nodes merge with it only
        // at equal height and otherwise wait on the stack.
        if (topNode == null) {
            topNode = treeNode;
        } else if (topNode.getHeight() == treeNode.getHeight()) {
            NodeAddress nodeAddress3 = (NodeAddress) new NodeAddress.Builder().setLayer(nodeAddress.getLayer()).setTree(nodeAddress.getTree()).setType(nodeAddress.getType()).setIndex((nodeAddress.getIndex() - 1) / 2).setSeed(nodeAddress.getSeed()).build();
            TreeNode treeNode3 = TreeNodes.computeParent(keyedHash, topNode, treeNode, nodeAddress3);
            treeNode = new TreeNode(topNode.getHeight() + 1, treeNode3.getValue());
            topNode = treeNode;
            NodeAddress nodeAddress4 = (NodeAddress) new NodeAddress.Builder().setLayer(nodeAddress3.getLayer()).setTree(nodeAddress3.getTree()).setType(nodeAddress3.getType() + 1).setIndex(nodeAddress3.getIndex()).setSeed(nodeAddress3.getSeed()).build();
        } else {
            stack.push(treeNode);
        }
        if (topNode.getHeight() == maxHeight) {
            finished = true;
        } else {
            // leafIndex advances only while unfinished, so a finished instance keeps the index of
            // its last leaf.
            currentNodeIndex = treeNode.getHeight();
            ++leafIndex;
        }
    }

    void initialize(int i) {
        topNode = null;
        // Starts at maxHeight until the first update records a real height.
        currentNodeIndex = maxHeight;
        leafIndex = i;
        initialized = true;
        finished = false;
    }

    boolean isFinished() {
        return finished;
    }

    public TreeNode getTopNode() {
        // Returns a clone rather than topNode itself, and throws NullPointerException while
        // topNode is null.
        return topNode.clone();
    }
}
