// Stand-in for the Pangle (PAG) SDK's native request.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public class PAGNativeRequest {
}
