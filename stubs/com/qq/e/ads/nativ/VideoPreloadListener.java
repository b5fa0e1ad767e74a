// Stand-in of the outside ad SDK's video preload listener (an ad service, not rebuilt here).
package com.qq.e.ads.nativ;

public interface VideoPreloadListener {
    void onVideoCached();

    void onVideoCacheFailed(int code, String errorMsg);
}
