package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import unnamed.AsnEncodable;

/**
 * An ASN.1 BIT STRING (tag 3) of whole bytes: the octet of unused bits (0) and the bytes.
 */
public class MX204u extends L036 {
    private final byte[] data;

    public MX204u(byte[] data) {
        this.data = data.clone();
    }

    /** The DER encoding of obj as the bits. */
    public MX204u(AsnEncodable obj) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        new w4062fY(bOut).writeObject(obj);
        this.data = bOut.toByteArray();
    }

    public static MX204u getInstance(Object obj) {
        return as(obj, MX204u.class);
    }

    public byte[] getOctets() {
        return data.clone();
    }

    @Override
    void encode(Hin40u8 out) throws IOException {
        byte[] contents = new byte[data.length + 1];
        System.arraycopy(data, 0, contents, 1, data.length);
        out.writeEncoded(3, contents);
    }

    @Override
    int encodedLength() {
        return encodedLength(data.length + 1);
    }
}
