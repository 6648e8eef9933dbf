package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.HXo8B64;
import org.bouncycastle.asn1.L036;
import org.bouncycastle.asn1.MX204u;
import org.bouncycastle.asn1.yv694;

/**
 * A private key with its algorithm: SEQUENCE { INTEGER 0, algorithm, BIT STRING of the key's DER encoding }.
 */
public class KeyInfo extends AbstractEncodable {
    private final AlgorithmDescriptor algorithmId;
    private final MX204u privateKey;

    public KeyInfo(AlgorithmDescriptor algorithmId, AsnEncodable privateKey) throws IOException {
        this.algorithmId = algorithmId;
        this.privateKey = new MX204u(privateKey);
    }

    public AlgorithmDescriptor getAlgorithmId() {
        return algorithmId;
    }

    /** The private key read back from its encoding. */
    public L036 parseKey() throws IOException {
        return L036.fromByteArray(privateKey.getOctets());
    }

    @Override
    public L036 toAsn1Object() {
        RecordList list = new RecordList();
        list.add(new HXo8B64(0));
        list.add(algorithmId);
        list.add(privateKey);
        return new yv694(list);
    }
}
