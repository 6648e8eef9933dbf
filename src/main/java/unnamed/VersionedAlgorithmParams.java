package unnamed;

import org.bouncycastle.asn1.yv694;

public class VersionedAlgorithmParams extends AbstractEncodable {
    private final AlgorithmDescriptor algorithm;
    private final int number;
    private final org.bouncycastle.asn1.HXo8B64 version;

    private VersionedAlgorithmParams(org.bouncycastle.asn1.X2nqi8sw sequence) {
        this.version = org.bouncycastle.asn1.HXo8B64.X2nqi8sw(sequence.xRj2to(0));
        this.number = org.bouncycastle.asn1.HXo8B64.X2nqi8sw(sequence.xRj2to(1)).GEh42().intValue();
        this.algorithm = AlgorithmDescriptor.getInstance(sequence.xRj2to(2));
    }

    public static VersionedAlgorithmParams getInstance(Object obj) {
        if (obj instanceof VersionedAlgorithmParams) {
            return (VersionedAlgorithmParams) obj;
        }
        if (obj != null) {
            return new VersionedAlgorithmParams(org.bouncycastle.asn1.X2nqi8sw.X2nqi8sw(obj));
        }
        return null;
    }

    public int getNumber() {
        return this.number;
    }

    public AlgorithmDescriptor getAlgorithm() {
        return this.algorithm;
    }

    public VersionedAlgorithmParams(int number, AlgorithmDescriptor algorithm) {
        this.version = new org.bouncycastle.asn1.HXo8B64(0L);
        this.number = number;
        this.algorithm = algorithm;
    }

    @Override
    public org.bouncycastle.asn1.L036 toAsn1Object() {
        RecordList list = new RecordList();
        list.add(this.version);
        list.add(new org.bouncycastle.asn1.HXo8B64(this.number));
        list.add(this.algorithm);
        return new yv694(list);
    }
}
