package unnamed;

import java.util.Arrays;

/**
 * A permutation of 0..n-1: entry i is where i goes.
 */
public class Permutation {
    private final int[] perm;

    public Permutation(int[] perm) {
        this.perm = perm.clone();
    }

    /** The entries, four little-endian bytes each. */
    public byte[] getEncoded() {
        byte[] encoded = new byte[perm.length * 4];
        for (int i = 0; i < perm.length; i++) {
            ByteCodec.writeIntLE(perm[i], encoded, i * 4);
        }
        return encoded;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Permutation && Arrays.equals(perm, ((Permutation) other).perm);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(perm);
    }
}
