/*
 * Writes a constructed sequence in DER form: tag byte 48, then the definite length, then each
 * element sent through the stream's DER sub-stream. The content length is the sum of every
 * element's DER encoded length. It is computed once and cached, so encode and encodedLength use
 * the same figure without walking the elements again.
 */
package org.bouncycastle.asn1;

import java.io.IOException;
import java.util.Enumeration;

import unnamed.AsnEncodable;
import unnamed.RecordList;

public class yv694 extends X2nqi8sw
{
    // cached content length, -1 until first computed
    private int bodyLength;

    public yv694()
    {
        this.bodyLength = -1;
    }

    public yv694(RecordList v)
    {
        super(v);

        this.bodyLength = -1;
    }

    private int getBodyLength() throws IOException
    {
        // Once set, the value is reused on every later call and is never recalculated here.
        if (bodyLength < 0)
        {
            int i = 0;
            Enumeration e = getObjects();
            while (e.hasMoreElements())
            {
                i += ((AsnEncodable)e.nextElement()).toAsn1Object().toDERObject().encodedLength();
            }

            bodyLength = i;
        }

        return bodyLength;

    }

    @Override
    void encode(Hin40u8 info) throws IOException
    {
        Hin40u8 derOut = info.getDERSubStream();

        int length = getBodyLength();

        info.write(48);
        info.writeLength(length);

        Enumeration e = getObjects();
        while (e.hasMoreElements())
        {
            derOut.writeObject((AsnEncodable)e.nextElement());
        }
    }

    @Override
    int encodedLength() throws IOException
    {
        int length = getBodyLength();

        // The total is one tag byte, plus what X9q332.calculateBodyLength returns for the content
        // length, plus the content bytes themselves.
        return X9q332.calculateBodyLength(length) + 1 + length;
    }
}
