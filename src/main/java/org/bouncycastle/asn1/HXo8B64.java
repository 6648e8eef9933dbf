/*
 * Stores an INTEGER's content octets: encode writes them under tag 2, encodedLength sizes them,
 * and getValue reads them back as a signed number.
 */
package org.bouncycastle.asn1;

import java.io.IOException;
import java.math.BigInteger;

/**
 * An ASN.1 INTEGER (tag 2), held as its shortest two's-complement octets.
 */
public class HXo8B64 extends L036 {
    private final byte[] contents;

    public HXo8B64(long value) {
        // toByteArray yields the shortest signed form, e.g. 128 becomes 00 80 so the sign bit
        // stays clear.
        this.contents = BigInteger.valueOf(value).toByteArray();
    }

    HXo8B64(byte[] contents) {
        this.contents = contents;
    }

    public static HXo8B64 getInstance(Object obj) {
        return as(obj, HXo8B64.class);
    }

    public BigInteger getValue() {
        return new BigInteger(contents);
    }

    @Override
    void encode(Hin40u8 out) throws IOException {
        out.writeEncoded(2, contents);
    }

    @Override
    int encodedLength() {
        return encodedLength(contents.length);
    }
}
