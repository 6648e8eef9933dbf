/*
 * Holds the address of one hash inside a one-time key's chain. The builder keeps the one-time key,
 * chain and hash addresses itself and stores layer, tree and key-and-mask in BinaryHeader's
 * type-id, timestamp and checksum fields. The constructor copies the builder's values. toBytes
 * lets BinaryHeader write its bytes first, then adds the three extra words.
 */
package unnamed;

/**
 * The address of a hash in a one-time key's chain (type 0): layer, tree, then the one-time key,
 * the chain and the hash within it, and the key-and-mask word.
 */
final class OtsHashAddress extends BinaryHeader {
    protected static class Builder extends BinaryHeader.Builder<OtsHashAddress.Builder> {
        private int otsAddress = 0;
        private int chainAddress = 0;
        private int hashAddress = 0;

        protected Builder() {
            // The 0 handed to BinaryHeader's builder is the type 0 of the class comment.
            super(0);
        }

        /**
         * The layer lives in the inherited type-id field, which is why getLayerAddress reads it
         * back through getTypeId.
         */
        protected Builder setLayerAddress(int layer) {
            return setTypeId(layer);
        }

        /**
         * The tree address is a long and uses the inherited timestamp field; getTreeAddress reads
         * it through getTimestamp.
         */
        protected Builder setTreeAddress(long tree) {
            return setTimestamp(tree);
        }

        protected Builder setOtsAddress(int otsAddress) {
            this.otsAddress = otsAddress;
            return this;
        }

        protected Builder setChainAddress(int chainAddress) {
            this.chainAddress = chainAddress;
            return this;
        }

        protected Builder setHashAddress(int hashAddress) {
            this.hashAddress = hashAddress;
            return this;
        }

        /**
         * Key-and-mask reuses the inherited checksum field and comes back out through
         * getKeyAndMask.
         */
        protected Builder setKeyAndMask(int keyAndMask) {
            return setChecksum(keyAndMask);
        }

        protected BinaryHeader build() {
            return new OtsHashAddress(this);
        }

        /**
         * Returning this builder type lets the inherited setters such as setTypeId keep chaining
         * with the setters declared here.
         */
        @Override
        protected OtsHashAddress.Builder self() {
            return this;
        }
    }

    private final int otsAddress;
    private final int chainAddress;
    private final int hashAddress;

    private OtsHashAddress(OtsHashAddress.Builder builder) {
        super(builder);
        this.otsAddress = builder.otsAddress;
        this.chainAddress = builder.chainAddress;
        this.hashAddress = builder.hashAddress;
    }

    int getLayerAddress() {
        return getTypeId();
    }

    long getTreeAddress() {
        return getTimestamp();
    }

    int getChainAddress() {
        return chainAddress;
    }

    int getHashAddress() {
        return hashAddress;
    }

    int getKeyAndMask() {
        return getChecksum();
    }

    @Override
    protected byte[] toBytes() {
        // The three words go after BinaryHeader's part at bytes 16, 20 and 24, four bytes apart,
        // in the order one-time key, chain, hash.
        byte[] bytes = super.toBytes();
        ByteCodec.writeIntBE(otsAddress, bytes, 16);
        ByteCodec.writeIntBE(chainAddress, bytes, 20);
        ByteCodec.writeIntBE(hashAddress, bytes, 24);
        return bytes;
    }
}
