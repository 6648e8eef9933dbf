package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's listener of a purchases query. */
public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
