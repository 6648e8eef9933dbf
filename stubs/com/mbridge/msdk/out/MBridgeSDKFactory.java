package com.mbridge.msdk.out;

/** Stand-in for Mintegral's MBridgeSDKFactory: hands out the one SDK object. */
public class MBridgeSDKFactory {
    private static MBridgeSDK sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return sdk;
    }

    /** Stand-in only: a fresh SDK object for a test. */
    public static void reset() {
        sdk = new MBridgeSDK();
    }
}
