/*
 * Declares one method that gives back an object's ASN.1 representation.
 */
package unnamed;

public interface AsnEncodable
{
    org.bouncycastle.asn1.L036 toAsn1Object();
}
