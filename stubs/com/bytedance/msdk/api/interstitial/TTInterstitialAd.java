// Stand-in of the outside ad SDK's interstitial ad (an ad service, not rebuilt here).
package com.bytedance.msdk.api.interstitial;

public class TTInterstitialAd {

    private boolean mReady;

    public boolean isReady() {
        return mReady;
    }

    public void setReady(boolean ready) {
        mReady = ready;
    }
}
