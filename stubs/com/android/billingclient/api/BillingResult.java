package com.android.billingclient.api;

/** Stand-in for Play Billing's result of a request (type only). */
public class BillingResult {
}
