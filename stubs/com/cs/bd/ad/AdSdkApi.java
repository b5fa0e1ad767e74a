// Stand-in of the outside ad SDK's entry point (an ad service, not rebuilt here).
package com.cs.bd.ad;

import android.content.Context;

import com.cs.bd.ad.bean.AdModuleInfoBean;
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean;
import com.cs.bd.ad.params.AdSdkParamsBuilder;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdInfoBean;
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdSdkApi {

    /** Status code of onAdFail when no ad was placed for the module. */
    public static final int STATUS_NO_AD = 1;

    private static final Map<Integer, AdModuleInfoBean> sPlacedAds = new HashMap<Integer, AdModuleInfoBean>();
    private static final List<Object> sClickedAds = new ArrayList<Object>();
    private static final List<Object> sShowedAds = new ArrayList<Object>();
    private static Context sContext;

    /** Places the ad that the next requests for moduleId receive, one ad view per object. */
    public static void placeAd(int moduleId, int onlineAdvType, int advDataSource, Object... adObjects) {
        List<SdkAdSourceAdWrapper> adViewList = new ArrayList<SdkAdSourceAdWrapper>();
        for (Object adObject : adObjects) {
            adViewList.add(new SdkAdSourceAdWrapper(adObject));
        }
        sPlacedAds.put(moduleId, new AdModuleInfoBean(new SdkAdSourceAdInfoBean(adViewList),
                new BaseModuleDataItemBean(onlineAdvType, advDataSource), null));
    }

    /**
     * Answers at once from placeAd's table instead of requesting ads from the SDK's servers.
     */
    public static void loadAdBean(AdSdkParamsBuilder params) {
        sContext = params.getContext().getApplicationContext();
        AdModuleInfoBean bean = sPlacedAds.get(params.getModuleId());
        if (bean == null || (params.getAdControlInterceptor() != null
                && !params.getAdControlInterceptor().isLoadAd(bean.getModuleDataItemBean()))) {
            params.getListener().onAdFail(STATUS_NO_AD);
            return;
        }
        params.getListener().onAdInfoFinish(true, bean);
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Only records the ad object for getClickedAds; the SDK reports the click.
     */
    public static void onAdClick(Context context, SdkAdSourceAdWrapper wrapper) {
        sClickedAds.add(wrapper.getAdObject());
    }

    public static void onAdShow(Context context, SdkAdSourceAdWrapper wrapper) {
        sShowedAds.add(wrapper.getAdObject());
    }

    /** Ad objects whose click was reported, in order. */
    public static List<Object> getClickedAds() {
        return sClickedAds;
    }

    /** Ad objects whose show was reported, in order. */
    public static List<Object> getShowedAds() {
        return sShowedAds;
    }
}
