/*
 * Turns a version value and an AlgorithmDescriptor into a two-element ASN.1 sequence and back.
 * getInstance reads elements 0 and 1 through the private constructor. toAsn1Object writes them
 * back in the same order by wrapping a RecordList in yv694.
 */
package unnamed;

import org.bouncycastle.asn1.yv694;

/**
 * ASN.1 sequence of a version number and an identifier.
 */
public  class SequenceHolder extends AbstractEncodable {

    private final org.bouncycastle.asn1.HXo8B64 version;
    private final AlgorithmDescriptor identifier;

    public SequenceHolder(AlgorithmDescriptor identifier) {
        // Instances made from a bare identifier always start at version 0.
        this.version = new org.bouncycastle.asn1.HXo8B64(0L);
        this.identifier = identifier;
    }

    private SequenceHolder(org.bouncycastle.asn1.X2nqi8sw sequence) {
        version = org.bouncycastle.asn1.HXo8B64.getInstance(sequence.getObjectAt(0));
        identifier = AlgorithmDescriptor.getInstance(sequence.getObjectAt(1));
    }

    public static final SequenceHolder getInstance(Object obj) {
        if (obj instanceof SequenceHolder) {
            return (SequenceHolder) obj;
        } else {
            // Null gives null, an existing SequenceHolder is returned as it is, and any other
            // input is first converted to a sequence.
            return obj != null ? new SequenceHolder(org.bouncycastle.asn1.X2nqi8sw.getInstance(obj)) : null;
        }
    }

    public AlgorithmDescriptor getIdentifier() {
        return identifier;
    }


    @Override
    public org.bouncycastle.asn1.L036 toAsn1Object() {
        RecordList holder = new RecordList();
        holder.add(version);
        // The order must match the parsing constructor: version at index 0 and identifier at index
        // 1.
        holder.add(identifier);
        return new yv694(holder);
    }
}
