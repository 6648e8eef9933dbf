/*
 * Converts between dotted OID text and its content octets: the constructor joins the first two
 * arcs and writes each arc in base 128, while toString reverses this.
 */
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * An ASN.1 OBJECT IDENTIFIER (tag 6): arcs in base 128, the first two joined as 40 * a + b.
 */
public class N883 extends L036 {
    private final byte[] contents;

    public N883(String dotted) {
        String[] arcs = dotted.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one value, e.g. 1.2 becomes 42.
        writeArc(out, Long.parseLong(arcs[0]) * 40 + Long.parseLong(arcs[1]));
        for (int i = 2; i < arcs.length; i++) {
            writeArc(out, Long.parseLong(arcs[i]));
        }
        this.contents = out.toByteArray();
    }

    N883(byte[] contents) {
        this.contents = contents;
    }

    private static void writeArc(ByteArrayOutputStream out, long arc) {
        // Starts at the highest 7-bit group that holds a set bit (arc | 1 keeps 0 at one group);
        // every group but the last has bit 0x80 set, e.g. 840 becomes 86 48.
        for (int shift = (63 - Long.numberOfLeadingZeros(arc | 1)) / 7 * 7; shift > 0; shift -= 7) {
            out.write((int) (arc >>> shift) & 0x7f | 0x80);
        }
        out.write((int) arc & 0x7f);
    }

    @Override
    void encode(Hin40u8 out) throws IOException {
        out.writeEncoded(6, contents);
    }

    @Override
    int encodedLength() {
        return encodedLength(contents.length);
    }

    @Override
    public String toString() {
        StringBuilder dotted = new StringBuilder();
        long arc = 0;
        for (byte b : contents) {
            arc = arc << 7 | (b & 0x7f);
            // A clear high bit ends the current arc.
            if ((b & 0x80) == 0) {
                if (dotted.length() == 0) {
                    // The first arc is capped at 2, so 42 reads as 1.2 and 100 as 2.20.
                    long first = Math.min(arc / 40, 2);
                    dotted.append(first).append('.').append(arc - first * 40);
                } else {
                    dotted.append('.').append(arc);
                }
                arc = 0;
            }
        }
        return dotted.toString();
    }
}
