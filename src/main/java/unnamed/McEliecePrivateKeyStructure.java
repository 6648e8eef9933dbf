package unnamed;

import org.bouncycastle.asn1.HXo8B64;
import org.bouncycastle.asn1.MX204u;
import org.bouncycastle.asn1.yv694;

/**
 * A McEliece private key in ASN.1: SEQUENCE { INTEGER n, INTEGER k, then the field, the Goppa
 * polynomial, P1, P2 and S^-1, each as a BIT STRING of its encoding }.
 */
public class McEliecePrivateKeyStructure extends AbstractEncodable {
    private final RecordList parts = new RecordList();

    public McEliecePrivateKeyStructure(int n, int k, GaloisField field, GaloisVector goppaPoly, Permutation p1, Permutation p2, GF2Matrix sInv) {
        parts.add(new HXo8B64(n));
        parts.add(new HXo8B64(k));
        parts.add(new MX204u(field.toByteArray()));
        parts.add(new MX204u(goppaPoly.getEncoded()));
        parts.add(new MX204u(p1.getEncoded()));
        parts.add(new MX204u(p2.getEncoded()));
        parts.add(new MX204u(sInv.toByteArray()));
    }

    @Override
    public org.bouncycastle.asn1.L036 toAsn1Object() {
        return new yv694(parts);
    }
}
