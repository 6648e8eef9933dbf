package com.inmobi.media;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

import kotlin.jvm.functions.Function1;

/** Stand-in for the InMobi SDK's obfuscated billing reader; it takes the purchases it is handed and reads none here. */
public class Y9 {
    public void g3918mYX(BillingResult result, List<Purchase> purchases, Function1 callback) {
    }
}
