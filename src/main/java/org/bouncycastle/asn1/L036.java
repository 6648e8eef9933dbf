/*
 * Base of the ASN.1 object types here: each subclass writes itself through a Hin40u8 writer, and
 * equality and hashing compare DER bytes built with w4062fY. fromByteArray parses DER back into
 * HXo8B64, MX204u, N883 or yv694 objects, recursing into SEQUENCE bodies.
 */
package org.bouncycastle.asn1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import unnamed.AsnEncodable;
import unnamed.RecordList;

/**
 * An ASN.1 object in its encodable form: it writes itself (encode) and knows its encoded length (encodedLength).
 * Two objects are equal when their encodings are.
 */
public abstract class L036 implements AsnEncodable {
    L036() {
    }

    /** This object in DER form; the objects held here are DER already. */
    L036 toDERObject() {
        return this;
    }

    abstract void encode(Hin40u8 out) throws IOException;

    abstract int encodedLength() throws IOException;

    @Override
    public L036 toAsn1Object() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        // Comparing encodings makes objects of different classes equal when they write the same
        // bytes.
        return other instanceof L036 && Arrays.equals(encoded(), ((L036) other).encoded());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(encoded());
    }

    /**
     * Serialises afresh on every equals and hashCode call; an IOException from the in-memory
     * stream is rethrown unchecked.
     */
    private byte[] encoded() {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            new w4062fY(bOut).writeObject(this);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bOut.toByteArray();
    }

    /**
     * Tag octet plus length octets plus content, e.g. 200 content bytes need 81 C8 as length, so 1
     * + 2 + 200 = 203.
     */
    static int encodedLength(int contentLength) {
        return 1 + X9q332.calculateBodyLength(contentLength) + contentLength;
    }

    /** The object as type, from itself or from an encodable that stands for it. */
    static <T extends L036> T as(Object obj, Class<T> type) {
        // Accepts either an object of the wanted type or any encodable whose toAsn1Object yields
        // one.
        Object primitive = obj instanceof AsnEncodable ? ((AsnEncodable) obj).toAsn1Object() : obj;
        if (type.isInstance(primitive)) {
            return type.cast(primitive);
        }
        throw new IllegalArgumentException("not a " + type.getSimpleName() + ": " + obj);
    }

    /** Reads one DER object (SEQUENCE, INTEGER, BIT STRING or OBJECT IDENTIFIER) that fills data. */
    public static L036 fromByteArray(byte[] data) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        L036 object = read(in);
        // Bytes left after one complete object mean the input was not a single encoding.
        if (in.available() != 0) {
            throw new IOException("extra data after the object");
        }
        return object;
    }

    private static L036 read(InputStream in) throws IOException {
        // At end of input the tag is -1, and readLength then throws EOFException.
        int tag = in.read();
        byte[] contents = new byte[readLength(in)];
        new DataInputStream(in).readFully(contents);
        switch (tag) {
            case 2:
                return new HXo8B64(contents);
            case 3:
                // The first content octet counts unused bits; only 0 (whole bytes) is accepted,
                // and it is stripped before storing.
                if (contents.length == 0 || contents[0] != 0) {
                    throw new IOException("bit string that is not whole bytes");
                }
                return new MX204u(Arrays.copyOfRange(contents, 1, contents.length));
            case 6:
                return new N883(contents);
            case 48:
                RecordList elements = new RecordList();
                ByteArrayInputStream body = new ByteArrayInputStream(contents);
                // Parses elements from the body alone, so an element whose length runs past its
                // SEQUENCE fails in readFully instead of reading the next object's bytes.
                while (body.available() > 0) {
                    elements.add(read(body));
                }
                return new yv694(elements);
            default:
                throw new IOException("unknown tag " + tag);
        }
    }

    private static int readLength(InputStream in) throws IOException {
        int first = in.read();
        if (first < 0) {
            throw new EOFException();
        }
        if (first < 0x80) {
            return first;
        }
        int octets = first & 0x7f;
        // A count of 0 is the indefinite form, and more than 3 octets is refused, so lengths stay
        // below 2^24.
        if (octets == 0 || octets > 3) {
            throw new IOException("unsupported length form " + first);
        }
        int length = 0;
        for (int i = 0; i < octets; i++) {
            int b = in.read();
            if (b < 0) {
                throw new EOFException();
            }
            // Big-endian accumulation: 82 01 00 gives 256.
            length = (length << 8) | b;
        }
        return length;
    }
}
