// Stand-in of the outside ad SDK's reward ad (an ad service, not rebuilt here).
package com.bytedance.msdk.api.reward;

public class TTRewardAd {

    private boolean mReady;

    public boolean isReady() {
        return mReady;
    }

    public void setReady(boolean ready) {
        mReady = ready;
    }
}
