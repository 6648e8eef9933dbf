package org.bouncycastle.asn1;

import java.io.InputStream;

abstract class zN38h2
    extends InputStream
{
    protected final InputStream lyy5;
    private int vswK;

    zN38h2(InputStream in, int limit)
    {
        this.lyy5 = in;
        this.vswK = limit;
    }

    protected void c3s2Bzu1(boolean eofOn)
    {
        // only a wrapped dH73TR stream takes the flag
        if (lyy5 instanceof dH73TR)
        {
            ((dH73TR)lyy5).lyy5(eofOn);
        }
    }

    int g3918mYX()
    {
        return vswK;
    }
}
