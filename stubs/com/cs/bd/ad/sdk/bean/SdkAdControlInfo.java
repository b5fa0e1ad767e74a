// Stand-in of the outside ad SDK's ad control information (an ad service, not rebuilt here).
package com.cs.bd.ad.sdk.bean;

/**
 * Carries none of the SDK's fields.
 */
public class SdkAdControlInfo {
}
