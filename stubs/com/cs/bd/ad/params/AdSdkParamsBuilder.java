// Stand-in of the outside ad SDK's request parameters (an ad service, not rebuilt here).
package com.cs.bd.ad.params;

import android.content.Context;

import com.cs.bd.ad.manager.AdSdkManager;

public class AdSdkParamsBuilder {

    private final Context mContext;
    private final int mModuleId;
    private final AdSdkManager.ILoadAdvertDataListener mListener;
    private final AdSdkManager.IAdControlInterceptor mAdControlInterceptor;

    private AdSdkParamsBuilder(Builder builder) {
        mContext = builder.mContext;
        mModuleId = builder.mModuleId;
        mListener = builder.mListener;
        mAdControlInterceptor = builder.mAdControlInterceptor;
    }

    public Context getContext() {
        return mContext;
    }

    public int getModuleId() {
        return mModuleId;
    }

    public AdSdkManager.ILoadAdvertDataListener getListener() {
        return mListener;
    }

    public AdSdkManager.IAdControlInterceptor getAdControlInterceptor() {
        return mAdControlInterceptor;
    }

    public static class Builder {

        private final Context mContext;
        private final int mModuleId;
        private final AdSdkManager.ILoadAdvertDataListener mListener;
        private AdSdkManager.IAdControlInterceptor mAdControlInterceptor;

        /** extra: unused here, the app passes null. */
        public Builder(Context context, int moduleId, Object extra, AdSdkManager.ILoadAdvertDataListener listener) {
            mContext = context;
            mModuleId = moduleId;
            mListener = listener;
        }

        public Builder adControlInterceptor(AdSdkManager.IAdControlInterceptor interceptor) {
            mAdControlInterceptor = interceptor;
            return this;
        }

        public AdSdkParamsBuilder build() {
            return new AdSdkParamsBuilder(this);
        }
    }
}
