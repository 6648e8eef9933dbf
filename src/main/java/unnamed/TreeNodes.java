package unnamed;

/**
 * Builds the nodes of the hash tree: leaves from one-time public keys, parents from two children.
 */
final class TreeNodes {
    /** The leaf over a one-time public key: its chain ends hashed pairwise (an L-tree) down to one. */
    static TreeNode computeLeaf(KeyedHash keyedHash, byte[][] publicKey, BoxWithDimensions address) {
        byte[] nodeAddress = address.toBytes();
        byte[][] nodes = publicKey.clone();
        int count = nodes.length;
        for (int height = 0; count > 1; height++) {
            KeyedHash.with(nodeAddress, 20, height);
            for (int i = 0; i < count / 2; i++) {
                nodes[i] = keyedHash.randomHash(nodes[2 * i], nodes[2 * i + 1], KeyedHash.with(nodeAddress, 24, i));
            }
            if (count % 2 == 1) {
                nodes[count / 2] = nodes[count - 1];
            }
            count = (count + 1) / 2;
        }
        return new TreeNode(0, nodes[0]);
    }

    /** The parent's hash, at the left child's height (the caller raises it). */
    static TreeNode computeParent(KeyedHash keyedHash, TreeNode left, TreeNode right, NodeAddress address) {
        return new TreeNode(left.getHeight(), keyedHash.randomHash(left.getValue(), right.getValue(), address.toBytes()));
    }
}
