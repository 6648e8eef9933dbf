/*
 * Captures everything about one mediated ad load at construction. When the result callback fires,
 * it forwards that state together with the outcome to MediationServiceImpl.HXo8B64.
 */
package unnamed;

import com.applovin.impl.j4;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.g;
import com.applovin.impl.t4;
import com.applovin.impl.u4;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;

public final class MediationCallback implements j4.b {

    public final MediationServiceImpl mediationService;
    /**
     * The time of the request, kept so the forwarded call can relate the outcome to when loading
     * began.
     */
    public final long requestTime;
    public final g adapterWrapper;
    public final String adUnitId;
    public final u4 listener;
    public final MaxAdFormat adFormat;
    public final t4.a adLoadListener;

    public MediationCallback(
            MediationServiceImpl mediationService,
            long requestTime,
            g adapterWrapper,
            String adUnitId,
            u4 listener,
            MaxAdFormat adFormat,
            t4.a adLoadListener) {
        this.mediationService = mediationService;
        this.requestTime = requestTime;
        this.adapterWrapper = adapterWrapper;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.adFormat = adFormat;
        this.adLoadListener = adLoadListener;
    }

    @Override
    public final void a(boolean success, Object parameters, Object description) {
        // parameters is cast to String and description to MaxError, so any other runtime type
        // throws ClassCastException here.
        MediationServiceImpl.HXo8B64(mediationService, requestTime, adapterWrapper, adUnitId, listener, adFormat, adLoadListener, success, (String) parameters, (MaxError) description);
    }
}
