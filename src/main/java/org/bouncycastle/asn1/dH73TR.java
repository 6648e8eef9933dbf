/*
 * Reads from the parent stream while holding two bytes ahead, so the terminating 00 00 is seen
 * before either byte is handed out. Once found, reading returns -1 and the parent is told through
 * setParentEofDetect.
 */
package org.bouncycastle.asn1;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * The contents of an indefinite-length encoding: reads on until the end-of-contents octets 00 00,
 * while that check is on (setEofOn00).
 */
class dH73TR extends zN38h2 {
    private int b1;
    private int b2;
    private boolean eofOn00 = true;
    private boolean eofReached;

    dH73TR(InputStream in, int limit) throws IOException {
        super(in, limit);
        // Two bytes are read up front to fill the look-ahead window.
        b1 = in.read();
        b2 = in.read();
        if (b2 < 0) {
            throw new EOFException();
        }
        checkForEof();
    }

    void setEofOn00(boolean eofOn00) {
        this.eofOn00 = eofOn00;
        checkForEof();
    }

    private boolean checkForEof() {
        // Fires at most once, and only while the check is on.
        if (!eofReached && eofOn00 && b1 == 0 && b2 == 0) {
            eofReached = true;
            setParentEofDetect(true);
        }
        return eofReached;
    }

    @Override
    public int read() throws IOException {
        if (checkForEof()) {
            return -1;
        }
        int b = _in.read();
        if (b < 0) {
            throw new EOFException();
        }
        // Hands out the oldest byte and shifts the window: for AA 00 00, the first read returns AA
        // and the next returns -1.
        int next = b1;
        b1 = b2;
        b2 = b;
        return next;
    }
}
