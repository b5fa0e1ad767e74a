// Stand-in of the outside ad SDK's load result bean (an ad service, not rebuilt here).
package com.cs.bd.ad.bean;

import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.sdk.bean.SdkAdControlInfo;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;

public class AdModuleInfoBean {

    private final SdkAdSourceAdInfoBean mSdkAdSourceAdInfoBean;
    private final BaseModuleDataItemBean mModuleDataItemBean;
    private final SdkAdControlInfo mSdkAdControlInfo;

    public AdModuleInfoBean(SdkAdSourceAdInfoBean sdkAdSourceAdInfoBean,
                            BaseModuleDataItemBean moduleDataItemBean,
                            SdkAdControlInfo sdkAdControlInfo) {
        mSdkAdSourceAdInfoBean = sdkAdSourceAdInfoBean;
        mModuleDataItemBean = moduleDataItemBean;
        mSdkAdControlInfo = sdkAdControlInfo;
    }

    public SdkAdSourceAdInfoBean getSdkAdSourceAdInfoBean() {
        return mSdkAdSourceAdInfoBean;
    }

    public BaseModuleDataItemBean getModuleDataItemBean() {
        return mModuleDataItemBean;
    }

    public SdkAdControlInfo getSdkAdControlInfo() {
        return mSdkAdControlInfo;
    }
}
