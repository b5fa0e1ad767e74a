// Stand-in of the outside ad SDK's express ad (an ad service, not rebuilt here).
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTNativeExpressAd {

    private View mRenderedView;
    private AdInteractionListener mListener;

    /** The view that render() reports; without one, render() reports a failure. */
    public void setRenderedView(View view) {
        mRenderedView = view;
    }

    /**
     * Ignored in this stub.
     */
    public void setSlideIntervalTime(int slideIntervalTime) {
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Calls back at once with the preset view; the SDK renders one itself.
     */
    public void render() {
        if (mRenderedView == null) {
            mListener.onRenderFail(null, "render fail", -1);
        } else {
            mListener.onRenderSuccess(mRenderedView, mRenderedView.getWidth(), mRenderedView.getHeight());
        }
    }

    public interface AdInteractionListener {
        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }
}
