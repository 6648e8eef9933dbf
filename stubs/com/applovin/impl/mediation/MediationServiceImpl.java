package com.applovin.impl.mediation;

import com.applovin.impl.t4;
import com.applovin.impl.u4;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

/** Stand-in for AppLovin MAX's mediation service; the obfuscated step of a finished adapter start does nothing here. */
public class MediationServiceImpl {
    public static void HXo8B64(MediationServiceImpl service, long requestTime, g adapterWrapper, String adUnitId, u4 listener,
            MaxAdFormat adFormat, t4.a adLoadListener, boolean success, String parameters, MaxError error) {
    }
}
