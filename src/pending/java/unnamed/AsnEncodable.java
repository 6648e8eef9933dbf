package unnamed;

import java.io.IOException;

public interface AsnEncodable
{
    org.bouncycastle.asn1.L036 toAsn1Primitive()
        throws IOException;
}
