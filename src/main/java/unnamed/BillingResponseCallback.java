/*
 * Adapts a purchases query reply to a stored handler. The constructor keeps the handler and the
 * callback, and onPurchasesResponse forwards the result, the purchase list and that callback to
 * handler.g3918mYX unchanged, with no checks of its own.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Y9;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BillingResponseCallback implements PurchasesResponseListener {
    public final Y9 handler;
    public final Function1 callback;

    public BillingResponseCallback(Y9 handler, Function1 callback) {
        super();
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        handler.g3918mYX(result, purchases, callback);
    }
}
