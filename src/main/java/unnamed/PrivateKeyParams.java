/*
 * Holds a tree-signature private key's values, collected by the nested Builder and fixed once
 * build runs. The builder copies every byte array it is given, while the tree parameters and BDS
 * state are kept as passed. toByteArray lays the key out as one flat byte string: index, four
 * arrays, then the BDS state as a Java-serialized object.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * A tree-signature private key's values: leaf index, seeds, root and BDS state.
 */
public class PrivateKeyParams {
    private final TreeParams treeParams;
    private final int index;
    private final byte[] publicSeed;
    private final byte[] privateKeySeed;
    private final byte[] secretKeyPrf;
    private final byte[] root;
    private final BdsState bdsState;

    private PrivateKeyParams(Builder builder) {
        this.treeParams = builder.treeParams;
        this.index = builder.index;
        this.publicSeed = builder.publicSeed;
        this.privateKeySeed = builder.privateKeySeed;
        this.secretKeyPrf = builder.secretKeyPrf;
        this.root = builder.root;
        this.bdsState = builder.bdsState;
    }

    public TreeParams getTreeParams() {
        return treeParams;
    }

    /** The index in four big-endian bytes, the seeds, the root, then the serialized BDS state if there is one. */
    public byte[] toByteArray() {
        // The parts are written back to back with no lengths between them, so a reader must know
        // each part's size beforehand.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] indexBytes = new byte[4];
        // The index takes four big-endian bytes; index 5, for example, becomes 00 00 00 05.
        ByteCodec.writeIntBE(index, indexBytes, 0);
        out.write(indexBytes, 0, 4);
        for (byte[] part : new byte[][]{publicSeed, privateKeySeed, secretKeyPrf, root}) {
            // Every one of the four arrays must have been set on the builder; a null part throws
            // NullPointerException at part.length.
            out.write(part, 0, part.length);
        }
        if (bdsState != null) {
            // Closing the ObjectOutputStream also closes out, but a closed ByteArrayOutputStream
            // still returns its bytes below. The serialized form starts with the object stream's
            // own header.
            try (ObjectOutputStream objects = new ObjectOutputStream(out)) {
                objects.writeObject(bdsState);
            } catch (IOException e) {
                // A serialization failure surfaces unchecked, so callers of toByteArray need no
                // IOException handling.
                throw new IllegalStateException("unable to serialize the BDS state", e);
            }
        }
        return out.toByteArray();
    }

    public static class Builder {
        private final TreeParams treeParams;
        /**
         * The index stays 0 unless withIndex is called.
         */
        private int index;
        private byte[] publicSeed;
        private byte[] privateKeySeed;
        private byte[] secretKeyPrf;
        private byte[] root;
        private BdsState bdsState;

        public Builder(TreeParams treeParams) {
            this.treeParams = treeParams;
        }

        public Builder withIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder withPublicSeed(byte[] publicSeed) {
            // Cloning keeps later changes to the caller's array out of the key. A null argument
            // throws NullPointerException here.
            this.publicSeed = publicSeed.clone();
            return this;
        }

        public Builder withPrivateKeySeed(byte[] privateKeySeed) {
            this.privateKeySeed = privateKeySeed.clone();
            return this;
        }

        public Builder withSecretKeyPrf(byte[] secretKeyPrf) {
            this.secretKeyPrf = secretKeyPrf.clone();
            return this;
        }

        public Builder withRoot(byte[] root) {
            this.root = root.clone();
            return this;
        }

        public Builder withBdsState(BdsState bdsState) {
            // The BDS state is not copied; the key and the caller share one object.
            this.bdsState = bdsState;
            return this;
        }

        public PrivateKeyParams build() {
            return new PrivateKeyParams(this);
        }
    }
}
