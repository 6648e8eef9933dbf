/*
 * Builds and encodes the hash-tree node address: the Builder gathers the fields, build turns them
 * into a NodeAddress, and toBytes writes type and index over the base header's bytes. Layer, tree
 * and seed reuse the base header's type-id, timestamp and checksum slots, so those getters only
 * read the matching base field.
 */
package unnamed;

/**
 * The address of an inner node of the hash tree (type 2): layer, tree, the node's height (type)
 * and index in its row, and the key-and-mask word (seed).
 */
final class NodeAddress extends BinaryHeader {
    protected static class Builder extends BinaryHeader.Builder<NodeAddress.Builder> {
        private int type = 0;
        private int index = 0;

        protected Builder() {
            // 2 is the address type of an inner node, handed to the base builder.
            super(2);
        }

        protected Builder setLayer(int layer) {
            return setTypeId(layer);
        }

        protected Builder setTree(long tree) {
            return setTimestamp(tree);
        }

        protected Builder setType(int type) {
            this.type = type;
            return this;
        }

        protected Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        protected Builder setSeed(int seed) {
            return setChecksum(seed);
        }

        protected BinaryHeader build() {
            return new NodeAddress(this);
        }

        @Override
        protected NodeAddress.Builder self() {
            return this;
        }
    }

    private final int type;
    private final int index;

    private NodeAddress(NodeAddress.Builder builder) {
        super(builder);
        this.type = builder.type;
        this.index = builder.index;
    }

    int getLayer() {
        return getTypeId();
    }

    long getTree() {
        return getTimestamp();
    }

    int getType() {
        return type;
    }

    int getIndex() {
        return index;
    }

    int getSeed() {
        return getChecksum();
    }

    @Override
    protected byte[] toBytes() {
        byte[] bytes = super.toBytes();
        // Offsets 20 and 24 carry height and index; the base header fills the rest, including the
        // key-and-mask word at 28.
        ByteCodec.writeIntBE(type, bytes, 20);
        ByteCodec.writeIntBE(index, bytes, 24);
        return bytes;
    }
}
