/*
 * Holds a tree-signature private key as an index and five byte arrays, and converts it to and from
 * the ASN.1 SEQUENCE of the class comment. getInstance reads the index from element 0 and the
 * parts from the elements after it. toAsn1Object writes them back in the same order and drops the
 * BDS state when it is null or empty.
 */
package unnamed;

import org.bouncycastle.asn1.HXo8B64;
import org.bouncycastle.asn1.MX204u;
import org.bouncycastle.asn1.X2nqi8sw;
import org.bouncycastle.asn1.yv694;

/**
 * A tree-signature private key in ASN.1: SEQUENCE { INTEGER index, then the public seed, the private
 * key seed, the secret key PRF, the root and, if there is one, the serialized BDS state, each a BIT STRING }.
 */
public class PrivateKeyData extends AbstractEncodable {
    private final int index;
    private final byte[][] parts;

    public PrivateKeyData(int index, byte[] publicSeed, byte[] privateKeySeed, byte[] secretKeyPrf, byte[] root, byte[] bdsState) {
        this.index = index;
        // The slot order publicSeed, privateKeySeed, secretKeyPrf, root, bdsState is what the
        // getters and both encode directions index by. The arrays are stored as passed and handed
        // out by the getters without copies.
        this.parts = new byte[][]{publicSeed, privateKeySeed, secretKeyPrf, root, bdsState};
    }

    public static PrivateKeyData getInstance(Object obj) {
        // A null input returns null, and an existing PrivateKeyData comes back as the same object.
        if (obj instanceof PrivateKeyData || obj == null) {
            return (PrivateKeyData) obj;
        }
        X2nqi8sw sequence = X2nqi8sw.getInstance(obj);
        byte[][] parts = new byte[5][];
        // Element 0 is the index, so part i comes from element i+1. A five-element sequence fills
        // slots 0 to 3 and leaves bdsState null; a six-element one also fills slot 4.
        for (int i = 0; i < sequence.size() - 1; i++) {
            parts[i] = MX204u.getInstance(sequence.getObjectAt(i + 1)).getOctets();
        }
        int index = HXo8B64.getInstance(sequence.getObjectAt(0)).getValue().intValue();
        return new PrivateKeyData(index, parts[0], parts[1], parts[2], parts[3], parts[4]);
    }

    public int getIndex() {
        return index;
    }

    public byte[] getPublicSeed() {
        return parts[0];
    }

    public byte[] getPrivateKeySeed() {
        return parts[1];
    }

    public byte[] getSecretKeyPrf() {
        return parts[2];
    }

    public byte[] getRoot() {
        return parts[3];
    }

    public byte[] getBdsState() {
        return parts[4];
    }

    @Override
    public org.bouncycastle.asn1.L036 toAsn1Object() {
        RecordList list = new RecordList();
        list.add(new HXo8B64(index));
        // The first four parts are always written, in slot order, after the INTEGER index.
        for (int i = 0; i < 4; i++) {
            list.add(new MX204u(parts[i]));
        }
        // An empty BDS state is left out just like a null one, so after a round trip it comes back
        // as null.
        if (parts[4] != null && parts[4].length > 0) {
            list.add(new MX204u(parts[4]));
        }
        return new yv694(list);
    }
}
