/*
 * Pairs an AlgorithmDescriptor with public key bytes held in an org.bouncycastle.asn1.MX204u, and
 * converts between that pair and a two-element X2nqi8sw sequence. Instances are built directly
 * from a descriptor and either an encodable or raw bytes, or through getInstance. getInstance
 * returns an existing instance as is, parses any other non-null object as a sequence, and gives
 * null for null. toAsn1Object writes the algorithm first and the key second, the same order the
 * sequence constructor reads them back in, so the two must change together.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import org.bouncycastle.asn1.L036;
import org.bouncycastle.asn1.X2nqi8sw;
import org.bouncycastle.asn1.yv694;

/**
 * Holds an algorithm identifier together with the encoded public key data.
 */
public class McElieceKeyStructure
        extends AbstractEncodable
{
    private org.bouncycastle.asn1.MX204u publicKey;

    private AlgorithmDescriptor algorithm;

    public McElieceKeyStructure(AlgorithmDescriptor algorithm,
                                AsnEncodable publicKey)
        throws IOException
    {
        // The encodable key is wrapped in MX204u; this constructor declares IOException for that
        // step.
        this.publicKey = new org.bouncycastle.asn1.MX204u(publicKey);
        this.algorithm = algorithm;
    }

    public McElieceKeyStructure(AlgorithmDescriptor algorithm,
                                byte[] publicKey)
    {
        this.publicKey = new org.bouncycastle.asn1.MX204u(publicKey);
        this.algorithm = algorithm;
    }

    public McElieceKeyStructure(X2nqi8sw seq)
    {
        // The sequence must have exactly two elements. For example, a three-element sequence is
        // rejected before anything is read.
        if (seq.size() != 2)
        {
            throw new IllegalArgumentException("Bad sequence size: "
                + seq.size());
        }
        Enumeration e = seq.getObjects();
        algorithm = AlgorithmDescriptor.getInstance(e
            .nextElement());
        publicKey = org.bouncycastle.asn1.MX204u.getInstance(e
            .nextElement());
    }

    public static McElieceKeyStructure getInstance(Object o)
    {
        if (o instanceof McElieceKeyStructure)
        {
            return (McElieceKeyStructure)o;
        }
        else if (o != null)
        {
            return new McElieceKeyStructure(
                X2nqi8sw.getInstance(o));

        }
        return null;
    }

    public L036 parsePublicKey()
        throws IOException
    {
        // Parses the stored octets back into an L036 object through fromByteArray, which is where
        // the declared IOException comes from.
        return L036.fromByteArray(publicKey
            .getOctets());
    }

    public AlgorithmDescriptor getAlgorithm()
    {
        return algorithm;
    }

    public org.bouncycastle.asn1.MX204u getPublicKey()
    {
        return publicKey;
    }

    /**
     * Builds the sequence of the algorithm and the key data.
     */
    @Override
    public L036 toAsn1Object()
    {
        RecordList v = new RecordList();
        v.add(algorithm);
        v.add(publicKey);
        return new yv694(v);
    }
}
