package org.bouncycastle.asn1;

import java.io.OutputStream;

/**
 * Writes ASN.1 objects with definite lengths (the objects held here all have them).
 */
public class xEAkv extends Hin40u8 {
    public xEAkv(OutputStream os) {
        super(os);
    }
}
