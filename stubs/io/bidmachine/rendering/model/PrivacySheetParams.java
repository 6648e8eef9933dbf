package io.bidmachine.rendering.model;

/** Stand-in for BidMachine rendering's privacy sheet parameters (type only). */
public class PrivacySheetParams {
}
