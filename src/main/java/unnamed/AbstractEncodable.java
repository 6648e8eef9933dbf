/*
 * Base for ASN.1-encodable values that derives equality, hashing and byte encodings from the
 * object each subclass returns from toAsn1Object.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bouncycastle.asn1.xEAkv;

public abstract class AbstractEncodable implements AsnEncodable {
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AsnEncodable)) {
            return false;
        }
        // Compares ASN.1 forms, so objects of different classes are equal when their forms match;
        // hashCode uses the same form to stay consistent with this.
        return toAsn1Object().equals(((AsnEncodable) obj).toAsn1Object());
    }

    @Override
    public int hashCode() {
        return toAsn1Object().hashCode();
    }

    public byte[] getDerEncoded() throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        new org.bouncycastle.asn1.Hin40u8(bOut).writeObject(this);
        return bOut.toByteArray();
    }

    public byte[] getEncodedWithFormat(String format) throws IOException {
        ByteArrayOutputStream bOut;
        // An empty format writes through w4062fY; any other non-null format falls through to the
        // DER encoding; a null format throws NullPointerException.
        if (format.equals("")) {
            bOut = new ByteArrayOutputStream();
            new org.bouncycastle.asn1.w4062fY(bOut).writeObject(this);
            return bOut.toByteArray();
        } else if (!format.equals("")) {
            return getDerEncoded();
        } else {
            bOut = new ByteArrayOutputStream();
            new xEAkv(bOut).writeObject(this);
            return bOut.toByteArray();
        }
    }

    @Override
    public abstract org.bouncycastle.asn1.L036 toAsn1Object();
}
