/*
 * Wraps one loaded ad together with what later reporting needs. AdData keeps every constructor
 * value unchanged. Its two notify methods pass the kept sdkAdSourceAdWrapper to AdSdkApi, so a
 * click or a show is reported against the same ad the SDK delivered. The four Source subclasses
 * add no members and take the same seven arguments. They differ only in type, so a caller can tell
 * by an is check which one it holds.
 */
package app.ads.lib.core.extend.common

import android.content.Context
import android.view.View
import com.cs.bd.ad.AdSdkApi
import com.cs.bd.ad.manager.AdSdkManager
import com.cs.bd.ad.sdk.bean.SdkAdControlInfo
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper

/**
 * A loaded ad: the SDK's ad object (or list of them), its data source and style, and the rendered
 * views when the ad needed rendering.
 */
abstract class AdData(val sdkAd: Any,
                      val sourceType: Int,
                      val adStyle: Int,
                      val sdkAdControlInfo: SdkAdControlInfo?,
                      val sdkAdSourceAdWrapper: SdkAdSourceAdWrapper,
                      val listener: AdSdkManager.IVLoadAdvertDataListener,
                      val adViews: List<View>?) {

    /**
     * The context is passed through as given, null included, together with the wrapper kept at
     * construction.
     */
    fun notifyClicked(context: Context?) {
        AdSdkApi.onAdClick(context, sdkAdSourceAdWrapper)
    }

    /**
     * Uses the same wrapper as notifyClicked, so the show and click reports refer to the one ad
     * this object holds.
     */
    fun notifyShowed(context: Context?) {
        AdSdkApi.onAdShow(context, sdkAdSourceAdWrapper)
    }
}

/**
 * Adds nothing to AdData. Its constructor forwards all seven arguments unchanged and in the same
 * order, and the subclass type alone sets it apart.
 */
class Source62AdData(sdkAd: Any,
                     sourceType: Int,
                     adStyle: Int,
                     sdkAdControlInfo: SdkAdControlInfo?,
                     sdkAdSourceAdWrapper: SdkAdSourceAdWrapper,
                     listener: AdSdkManager.IVLoadAdvertDataListener,
                     adViews: List<View>?) :
    AdData(sdkAd, sourceType, adStyle, sdkAdControlInfo, sdkAdSourceAdWrapper, listener, adViews)

class Source64AdData(sdkAd: Any,
                     sourceType: Int,
                     adStyle: Int,
                     sdkAdControlInfo: SdkAdControlInfo?,
                     sdkAdSourceAdWrapper: SdkAdSourceAdWrapper,
                     listener: AdSdkManager.IVLoadAdvertDataListener,
                     adViews: List<View>?) :
    AdData(sdkAd, sourceType, adStyle, sdkAdControlInfo, sdkAdSourceAdWrapper, listener, adViews)

class Source69AdData(sdkAd: Any,
                     sourceType: Int,
                     adStyle: Int,
                     sdkAdControlInfo: SdkAdControlInfo?,
                     sdkAdSourceAdWrapper: SdkAdSourceAdWrapper,
                     listener: AdSdkManager.IVLoadAdvertDataListener,
                     adViews: List<View>?) :
    AdData(sdkAd, sourceType, adStyle, sdkAdControlInfo, sdkAdSourceAdWrapper, listener, adViews)

class Source70AdData(sdkAd: Any,
                     sourceType: Int,
                     adStyle: Int,
                     sdkAdControlInfo: SdkAdControlInfo?,
                     sdkAdSourceAdWrapper: SdkAdSourceAdWrapper,
                     listener: AdSdkManager.IVLoadAdvertDataListener,
                     adViews: List<View>?) :
    AdData(sdkAd, sourceType, adStyle, sdkAdControlInfo, sdkAdSourceAdWrapper, listener, adViews)
