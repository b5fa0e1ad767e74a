// Stand-in of the outside ad SDK's module configuration bean (an ad service, not rebuilt here).
package com.cs.bd.ad.http.bean;

public class BaseModuleDataItemBean {

    private final int mOnlineAdvType;
    private final int mAdvDataSource;

    public BaseModuleDataItemBean(int onlineAdvType, int advDataSource) {
        mOnlineAdvType = onlineAdvType;
        mAdvDataSource = advDataSource;
    }

    public int getOnlineAdvType() {
        return mOnlineAdvType;
    }

    public int getAdvDataSource() {
        return mAdvDataSource;
    }
}
