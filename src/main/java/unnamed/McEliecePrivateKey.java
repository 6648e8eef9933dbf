/*
 * Exposes a McElieceKeyData as a java.security.PrivateKey. The getters read straight from the
 * wrapped data. equals and hashCode both use the same seven values: n, k, field, getGoppaPoly, P2,
 * P1 and SInv. getEncoded builds a McEliecePrivateKeyStructure from those seven values, tags it
 * with the McEliece algorithm identifier and returns the DER bytes of the resulting KeyInfo.
 */
package unnamed;

import java.io.IOException;
import java.security.PrivateKey;

public class McEliecePrivateKey
        implements PrivateKey
{
    private McElieceKeyData key;

    public McEliecePrivateKey(McElieceKeyData key)
    {
        super();
        this.key = key;
    }

    public GF2Matrix getSInv()
    {
        return key.getSInv();
    }

    public GaloisVector getGoppaPoly()
    {
        return key.getGoppaPoly();
    }

    public Permutation getP1()
    {
        return key.getP1();
    }

    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof McEliecePrivateKey)) {
            return false;
        }
        McEliecePrivateKey sl = (McEliecePrivateKey)other;
        // All seven components must match. The int fields n and k are compared first, before the
        // object comparisons.
        return getN() == sl.getN() && getK() == sl.getK()
            && getField().equals(sl.getField())
            && getGoppaPoly().equals(sl.getGoppaPoly())
            && getSInv().equals(sl.getSInv()) && getP2().equals(sl.getP2())
            && getP1().equals(sl.getP1());
    }

    public GaloisField getField()
    {
        return key.getField();
    }

    /**
     * Return the name of the algorithm for this key.
     */
    @Override
    public String getAlgorithm()
    {
        return "McEliece";
    }

    /**
     * Return the encoded form of the key.
     */
    @Override
    public byte[] getEncoded()
    {
        // Components are passed in the order the structure's constructor takes them: n, k, field,
        // getGoppaPoly, P2, P1, SInv.
        McEliecePrivateKeyStructure keyParams = new McEliecePrivateKeyStructure(key.getN(), key.getK(),
            key.getField(), key.getGoppaPoly(), key.getP2(),
            key.getP1(), key.getSInv());
        // Stays null if building or encoding throws IOException, so callers may receive null.
        byte[] encoded = null;
        try
        {
            AlgorithmDescriptor algorithmId = new AlgorithmDescriptor(
                PqcAlgorithmIds.MCELIECE);
            encoded = new KeyInfo(algorithmId,
                keyParams).getDerEncoded();
        }
        catch (IOException e)
        {
            // encoding failed, null is returned
        }
        return encoded;
    }

    /**
     * Return the format for this key.
     */
    @Override
    public String getFormat()
    {
        return "";
    }

    @Override
    public int hashCode()
    {
        // Combines the same seven components as equals, starting from k and multiplying by 37
        // before each addition; int overflow simply wraps. Example: with k = 2 and n = 3, the hash
        // after two steps is 2 * 37 + 3 = 77.
        int hash = key.getK();
        hash = hash * 37 + key.getN();
        hash = hash * 37 + key.getField().hashCode();
        hash = hash * 37 + key.getGoppaPoly().hashCode();
        hash = hash * 37 + key.getP2().hashCode();
        hash = hash * 37 + key.getP1().hashCode();
        hash = hash * 37 + key.getSInv().hashCode();
        return hash;
    }

    /**
     * @return the n
     */
    public int getN()
    {
        return key.getN();
    }

    public Permutation getP2()
    {
        return key.getP2();
    }

    /**
     * @return the k
     */
    public int getK()
    {
        return key.getK();
    }
}
