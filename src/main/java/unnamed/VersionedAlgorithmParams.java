/*
 * ASN.1 structure of three parts: a version integer, a number and an algorithm descriptor.
 * getInstance parses it from a sequence, reading the items at positions 0, 1 and 2, and
 * toAsn1Object writes them back in the same order. When built directly from a number and an
 * algorithm, the version is 0.
 */
package unnamed;

import org.bouncycastle.asn1.yv694;

public class VersionedAlgorithmParams extends AbstractEncodable {
    private final AlgorithmDescriptor algorithm;
    private final int number;
    private final org.bouncycastle.asn1.HXo8B64 version;

    private VersionedAlgorithmParams(org.bouncycastle.asn1.X2nqi8sw sequence) {
        this.version = org.bouncycastle.asn1.HXo8B64.getInstance(sequence.getObjectAt(0));
        // Stored as an int, so a value beyond int range keeps only its low 32 bits.
        this.number = org.bouncycastle.asn1.HXo8B64.getInstance(sequence.getObjectAt(1)).getValue().intValue();
        this.algorithm = AlgorithmDescriptor.getInstance(sequence.getObjectAt(2));
    }

    public static VersionedAlgorithmParams getInstance(Object obj) {
        // An existing instance comes back as is, and null gives null; anything else is parsed as a
        // sequence.
        if (obj instanceof VersionedAlgorithmParams) {
            return (VersionedAlgorithmParams) obj;
        }
        if (obj != null) {
            return new VersionedAlgorithmParams(org.bouncycastle.asn1.X2nqi8sw.getInstance(obj));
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
        // The order must match the parsing constructor: version, number, algorithm.
        RecordList list = new RecordList();
        list.add(this.version);
        list.add(new org.bouncycastle.asn1.HXo8B64(this.number));
        list.add(this.algorithm);
        return new yv694(list);
    }
}
