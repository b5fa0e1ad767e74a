// Stand-in of the outside ad SDK's native unified ad (an ad service, not rebuilt here).
package com.qq.e.ads.nativ;

public class NativeUnifiedADData {

    private final int mAdPatternType;
    private final boolean mVideoCached;

    /** videoCached: whether preloadVideo reports the video cached or failed. */
    public NativeUnifiedADData(int adPatternType, boolean videoCached) {
        mAdPatternType = adPatternType;
        mVideoCached = videoCached;
    }

    public int getAdPatternType() {
        return mAdPatternType;
    }

    /**
     * Answers at once with the fixed outcome, downloading nothing.
     */
    public void preloadVideo(VideoPreloadListener listener) {
        if (mVideoCached) {
            listener.onVideoCached();
        } else {
            listener.onVideoCacheFailed(-1, "video cache failed");
        }
    }
}
