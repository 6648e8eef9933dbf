// Stand-in for the Pangle (PAG) SDK's rewarded request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
