/*
 * Holds an algorithm's identifier and optional parameters and converts between that pair and its
 * encoded sequence form. getInstance passes an existing descriptor or null straight through and
 * otherwise reads a sequence; toAsn1Object writes the identifier first and the parameters only
 * when present.
 */
package unnamed;

import org.bouncycastle.asn1.N883;
import org.bouncycastle.asn1.X2nqi8sw;
import org.bouncycastle.asn1.yv694;

/**
 * An algorithm: its object identifier and, if it has them, its parameters.
 * SEQUENCE { OBJECT IDENTIFIER, parameters OPTIONAL }.
 */
public class AlgorithmDescriptor extends AbstractEncodable {
    private final N883 oid;
    private final AsnEncodable parameters;

    public AlgorithmDescriptor(N883 oid) {
        this(oid, null);
    }

    public AlgorithmDescriptor(N883 oid, AsnEncodable parameters) {
        this.oid = oid;
        this.parameters = parameters;
    }

    public static AlgorithmDescriptor getInstance(Object obj) {
        if (obj instanceof AlgorithmDescriptor || obj == null) {
            return (AlgorithmDescriptor) obj;
        }
        X2nqi8sw sequence = X2nqi8sw.getInstance(obj);
        // Element 0 must be an N883 or the cast throws ClassCastException; a one-element sequence
        // gives null parameters, and elements past index 1 are ignored.
        return new AlgorithmDescriptor((N883) sequence.getObjectAt(0), sequence.size() > 1 ? sequence.getObjectAt(1) : null);
    }

    public N883 getOid() {
        return oid;
    }

    public AsnEncodable getParameters() {
        return parameters;
    }

    @Override
    public org.bouncycastle.asn1.L036 toAsn1Object() {
        RecordList list = new RecordList();
        list.add(oid);
        if (parameters != null) {
            list.add(parameters);
        }
        return new yv694(list);
    }
}
