package org.bouncycastle.asn1;

class X9q332 {
    /** The number of octets a definite length takes. */
    static int calculateBodyLength(int length) {
        int octets = 1;
        if (length > 127) {
            for (int rest = length; rest != 0; rest >>>= 8) {
                octets++;
            }
        }
        return octets;
    }
}
