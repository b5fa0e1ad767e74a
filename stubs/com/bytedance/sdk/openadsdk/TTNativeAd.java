// Stand-in of the outside ad SDK's native ad (an ad service, not rebuilt here).
package com.bytedance.sdk.openadsdk;

/**
 * Has none of the SDK's members.
 */
public class TTNativeAd {
}
