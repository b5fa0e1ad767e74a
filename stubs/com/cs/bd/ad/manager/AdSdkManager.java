// Stand-in of the outside ad SDK's listener and interceptor types (an ad service, not rebuilt here).
package com.cs.bd.ad.manager;

import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;

public class AdSdkManager {

    public interface ILoadAdvertDataListener {
        void onAdInfoFinish(boolean success, AdModuleInfoBean bean);

        void onAdImageFinish(AdModuleInfoBean bean);

        void onAdFail(int statusCode);

        void onAdShowed(Object adObj);

        void onAdClicked(Object adObj);

        void onAdClosed(Object adObj);
    }

    public interface IVLoadAdvertDataListener extends ILoadAdvertDataListener {
        void onVideoPlayFinish(Object adObj);
    }

    public interface IAdControlInterceptor {
        boolean isLoadAdWhenClickLimit(int clickModuleId);

        boolean isLoadAd(BaseModuleDataItemBean itemBean);
    }
}
