/*
 * Writes DER: each object is turned into its DER form before encoding, and a DER sub-stream is
 * this writer itself.
 */
package org.bouncycastle.asn1;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.AsnEncodable;

/**
 * Writes ASN.1 objects in DER form.
 */
public class w4062fY extends Hin40u8 {
    public w4062fY(OutputStream os) {
        super(os);
    }

    @Override
    public void writeObject(AsnEncodable obj) throws IOException {
        // Converting before encoding keeps nested objects in DER form too.
        obj.toAsn1Object().toDERObject().encode(this);
    }

    @Override
    Hin40u8 getDERSubStream() {
        return this;
    }
}
