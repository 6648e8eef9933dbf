package com.android.billingclient.api;

/** Stand-in for Play Billing's purchase (type only). */
public class Purchase {
}
