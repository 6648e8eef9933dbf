package org.bouncycastle.asn1;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.AsnEncodable;

/**
 * Writes ASN.1 objects to a stream, each in the form it holds.
 */
public class Hin40u8 {
    private final OutputStream os;

    public Hin40u8(OutputStream os) {
        this.os = os;
    }

    public void writeObject(AsnEncodable obj) throws IOException {
        obj.toAsn1Object().encode(this);
    }

    /** A stream over the same output that writes DER. */
    Hin40u8 getDERSubStream() {
        return new w4062fY(os);
    }

    void write(int b) throws IOException {
        os.write(b);
    }

    /** Writes a definite length: short form below 128, else the count of big-endian octets and the octets. */
    void writeLength(int length) throws IOException {
        int octets = X9q332.calculateBodyLength(length) - 1;
        if (octets == 0) {
            os.write(length);
            return;
        }
        os.write(0x80 | octets);
        for (int shift = (octets - 1) * 8; shift >= 0; shift -= 8) {
            os.write(length >>> shift);
        }
    }

    void writeEncoded(int tag, byte[] contents) throws IOException {
        write(tag);
        writeLength(contents.length);
        os.write(contents);
    }
}
