// Stand-in of the outside ad SDK's wrapper of one loaded ad object (an ad service, not rebuilt here).
package com.cs.bd.ad.sdk.bean;

public class SdkAdSourceAdWrapper {

    private final Object mAdObject;

    public SdkAdSourceAdWrapper(Object adObject) {
        mAdObject = adObject;
    }

    public Object getAdObject() {
        return mAdObject;
    }
}
