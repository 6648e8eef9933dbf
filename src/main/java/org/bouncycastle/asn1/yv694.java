package org.bouncycastle.asn1;

import java.io.IOException;
import java.util.Enumeration;

import unnamed.AsnEncodable;
import unnamed.RecordList;

public class yv694 extends X2nqi8sw
{
    // cached content length, -1 until first computed
    private int vswK;

    public yv694()
    {
        this.vswK = -1;
    }

    public yv694(RecordList v)
    {
        super(v);

        this.vswK = -1;
    }

    private int Ozm8d() throws IOException
    {
        if (vswK < 0)
        {
            int i = 0;
            Enumeration e = Ht9j200();
            while (e.hasMoreElements())
            {
                i += ((AsnEncodable)e.nextElement()).toAsn1Object().Hin40u8().kU5();
            }

            vswK = i;
        }

        return vswK;

    }

    @Override
    void HXo8B64(Hin40u8 info) throws IOException
    {
        Hin40u8 derOut = info.g3918mYX();

        int length = Ozm8d();

        info.ye9(48);
        info.N883(length);

        Enumeration e = Ht9j200();
        while (e.hasMoreElements())
        {
            derOut.H36CH3f((AsnEncodable)e.nextElement());
        }
    }

    @Override
    int kU5() throws IOException
    {
        int length = Ozm8d();

        return X9q332.g3918mYX(length) + 1 + length;
    }
}
