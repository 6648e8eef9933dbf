package unnamed;

public interface BannerAdListener2
{
    org.bouncycastle.asn1.L036 toAsn1Object();
}
