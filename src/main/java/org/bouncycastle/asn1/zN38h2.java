/*
 * Abstract InputStream base that keeps the wrapped source stream and an int limit set at
 * construction. getLimit exposes the limit, and setParentEofDetect passes an EOF-detection flag to
 * the wrapped stream.
 */
package org.bouncycastle.asn1;

import java.io.InputStream;

abstract class zN38h2
    extends InputStream
{
    protected final InputStream _in;
    private int _limit;

    zN38h2(InputStream in, int limit)
    {
        this._in = in;
        this._limit = limit;
    }

    protected void setParentEofDetect(boolean eofOn)
    {
        // only a wrapped dH73TR stream takes the flag
        if (_in instanceof dH73TR)
        {
            ((dH73TR)_in).setEofOn00(eofOn);
        }
    }

    int getLimit()
    {
        return _limit;
    }
}
