/*
 * Keeps at most one preloaded ad per module and action pair, loads it through AdSdkApi and reports
 * how each load ended. loadAd checks the pair's AdBean in mAdBeans. doLoadAd then stores a fresh
 * bean marked as loading, and sendLoadRequest builds the SDK params through the maker given to
 * setParamsBuilderMaker, which has to be set before any load. The listener from
 * getLoadAdvertDataListener picks an ad style and waits for or renders the ad where its type needs
 * it. It then wraps the ad into a per-source data object on the bean and posts Success or Fail to
 * the pair's LiveData. Callers check isAdIdle and take the ad out with takeAdBean, and
 * LifecycleAdLoader joins these steps into a one-shot callback.
 */
package com.cs.bd.ad.manager.extend

import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.ads.lib.core.extend.common.AdLoadState
import app.ads.lib.core.extend.common.Event
import app.ads.lib.core.extend.common.Source62AdData
import app.ads.lib.core.extend.common.Source64AdData
import app.ads.lib.core.extend.common.Source69AdData
import app.ads.lib.core.extend.common.Source70AdData
import app.ads.lib.core.extend.common.runOnUIThread
import app.ads.lib.core.extend.common.setValueOnUIThread
import com.bytedance.msdk.api.interstitial.TTInterstitialAd
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.cs.bd.ad.AdSdkApi
import com.cs.bd.ad.bean.AdModuleInfoBean
import com.cs.bd.ad.http.bean.BaseModuleDataItemBean
import com.cs.bd.ad.manager.AdSdkManager
import com.cs.bd.ad.params.AdSdkParamsBuilder
import com.cs.bd.ad.sdk.bean.SdkAdSourceAdWrapper
import com.cs.bd.commerce.util.LogUtils
import com.cs.bd.utils.DrawUtils
import com.qq.e.ads.nativ.NativeUnifiedADData
import com.qq.e.ads.nativ.VideoPreloadListener
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object AdController {

    private const val TAG = "AdController"

    /**
     * Lets the host app finish the params for each load. sendLoadRequest passes it a builder
     * already holding the context, SDK module id, listener and control interceptor, and sends
     * whatever AdSdkParamsBuilder it returns.
     */
    interface AdParamsBuilderMaker {
        fun make(moduleId: Int,
                 parameter: LoadAdParameter,
                 builder: AdSdkParamsBuilder.Builder): AdSdkParamsBuilder
    }

    /**
     * Read with !! in sendLoadRequest, so a load before setParamsBuilderMaker throws. When
     * assertions are enabled, the assertion there throws IllegalStateException first.
     */
    private var mAdParamsMaker: AdParamsBuilderMaker? = null

    @JvmStatic
    fun setParamsBuilderMaker(maker: AdParamsBuilderMaker) {
        mAdParamsMaker = maker
    }

    /**
     * Holds the current ad per buildKey. Lookups with secondary = true read mSecondaryAdBeans
     * instead, while loadAd and the load listener work only on mAdBeans.
     */
    private val mAdBeans = HashMap<String, AdBean>()
    private val mSecondaryAdBeans = HashMap<String, AdBean>()
    /**
     * Holds one LiveData per key. It is created on first request and kept for the life of the
     * object, so observers of a key keep seeing results from later loads.
     */
    private val mAdStateLiveDatas = HashMap<String, MutableLiveData<Event<AdLoadState>>>()

    /**
     * Builds the key shared by all three maps. For example, module 1234 with action 0 gives
     * "1234_0", so one module can hold separate ads for different actions.
     */
    private fun buildKey(moduleId: Int, actionId: Int): String {
        return "${moduleId}_$actionId"
    }

    /**
     * Synchronized so that two callers asking for the same key get one shared LiveData instance
     * rather than each creating its own.
     */
    @JvmStatic
    @Synchronized
    fun getOrCreateStateLiveData(moduleId: Int, actionId: Int): MutableLiveData<Event<AdLoadState>> {
        return mAdStateLiveDatas.getOrPut(buildKey(moduleId, actionId)) { MutableLiveData() }
    }


    /**
     * 是否空闲的，即是否可以直接播放
     */
    @JvmStatic
    @JvmOverloads
    fun isAdIdle(moduleId: Int, actionId: Int = 0, secondary: Boolean = false): Boolean {
        // Returns false when the key has no bean, for example after takeAdBean removed it or after
        // onAdFail dropped it. It also returns false when a source type left adData unset.
        val bean = getBean(moduleId, actionId, if (secondary) mSecondaryAdBeans else mAdBeans)
        return bean != null && bean.adData != null && !bean.loadingState.value!! && !bean.isExpired && !bean.isUsed
    }

    @JvmStatic
    @JvmOverloads
    fun isLoadingAd(moduleId: Int, actionId: Int = 0, secondary: Boolean = false): Boolean {
        // A key with no bean counts as not loading.
        return getAdLoadingState(moduleId, actionId, secondary)?.value ?: false
    }

    @JvmStatic
    @JvmOverloads
    fun takeAdBean(moduleId: Int, actionId: Int = 0, secondary: Boolean = false): AdBean? {
        // Hands the ad out once. A bean with no adData, or one still loading, stays in the map and
        // null is returned. An expired or used bean is removed and null is returned. Otherwise the
        // bean is removed and returned. With no bean, the remove does nothing and null comes back.
        val beans = if (secondary) mSecondaryAdBeans else mAdBeans
        val bean = getBean(moduleId, actionId, beans)
        if (bean != null) {
            if (bean.adData == null) {
                return null
            }
            if (bean.loadingState.value!!) {
                return null
            } else if (bean.isExpired || bean.isUsed) {
                beans.remove(buildKey(moduleId, actionId))
                return null
            }
        }
        beans.remove(buildKey(moduleId, actionId))
        return bean
    }

    /**
     * Returns true only when a new request was actually sent. It returns false when a load for
     * this key is running, when a usable ad is already cached, when the interceptor refuses, or
     * when no context is left.
     */
    @JvmStatic
    fun loadAd(param: LoadAdParameter): Boolean {
        val moduleId = param.moduleId
        val actionId = param.actionId
        val bean = getBean(moduleId, actionId, mAdBeans)
        if (bean != null) {
            if (bean.loadingState.value!!) {
                return false
            } else if (bean.adData != null && !bean.isUsed && !bean.isExpired) {
                // A cached, usable ad re-posts Success, so observers waiting on this key get a
                // result without a new request.
                getOrCreateStateLiveData(bean.moduleId, param.actionId).value = Event(AdLoadState.Success(bean.moduleId))
                return false
            }
        }
        // Only an explicit false from the interceptor stops the load. A null interceptor or a true
        // answer lets it go ahead.
        if (param.adInterceptor?.isLoadAd(moduleId) == false) {
            return false
        }
        return doLoadAd(moduleId, actionId, param)
    }

    private fun doLoadAd(moduleId: Int, actionId: Int, parameter: LoadAdParameter): Boolean {
        // The fresh bean replaces any older bean for this key, such as a used or expired one. The
        // listener captures this new bean, not the map entry.
        val bean = AdBean(moduleId)
        mAdBeans[buildKey(moduleId, actionId)] = bean
        // Marked as loading before the request goes out, so loadAd and isLoadingAd calls made
        // meanwhile see the load in progress.
        bean.loadingState.value = true
        val listener = getLoadAdvertDataListener(moduleId, bean, parameter)
        if (sendLoadRequest(moduleId, parameter, listener, bean, {})) {
            LogUtils.d(TAG, "loadAD moduleId = $moduleId")
            return true
        }
        // No request was sent, so the bean is dropped and the next loadAd for this key may load.
        mAdBeans.remove(buildKey(moduleId, actionId))
        return false
    }

    private fun sendLoadRequest(moduleId: Int,
                                parameter: LoadAdParameter,
                                listener: AdSdkManager.ILoadAdvertDataListener,
                                bean: AdBean,
                                doLoadAd: ((AdSdkParamsBuilder.Builder) -> Unit)): Boolean {

        val hasInitialized = mAdParamsMaker != null
        // 仅在断言开启时检查是否已初始化
        assert(hasInitialized) { throw IllegalStateException("加载广告之前请调用init方法初始化") }
        // If the caller's context is no longer available, nothing is sent and false is returned,
        // which makes doLoadAd drop the bean.
        val context = parameter.contextRef?.get() ?: return false
        // Only the SDK request uses the converted module id. The key, bean, listener and
        // interceptor keep the original moduleId.
        val adModuleId = parameter.virtualModuleIdConverter?.convertToVirtualModuleId(context, moduleId) ?: moduleId
        val paramsBuilder = AdSdkParamsBuilder.Builder(context, adModuleId, null, listener)

        // The click-limit question goes to the caller's interceptor with the original moduleId and
        // defaults to false. isLoadAd lets every item through, since loadAd has already asked
        // adInterceptor.isLoadAd.
        paramsBuilder.adControlInterceptor(object : AdSdkManager.IAdControlInterceptor {
            override fun isLoadAdWhenClickLimit(clickModuleId: Int): Boolean {
                return parameter.adInterceptor?.isLoadAdWhenClickLimit(moduleId) ?: false
            }

            override fun isLoadAd(itemBean: BaseModuleDataItemBean?): Boolean {
                return true
            }
        })
        // loadAdBean returns before the ad arrives. The outcome comes back later through the
        // listener built in getLoadAdvertDataListener.
        AdSdkApi.loadAdBean(mAdParamsMaker!!.make(moduleId, parameter, paramsBuilder))
        return true
    }

    /**
     * Builds the SDK callbacks for one load. Every callback works on the adBean captured here, and
     * results for the key are posted using parameter.actionId.
     */
    private fun getLoadAdvertDataListener(moduleId: Int,
                                          adBean: AdBean,
                                          parameter: LoadAdParameter): AdSdkManager.IVLoadAdvertDataListener {
        val adWidth = parameter.adWidth
        return object : AdSdkManager.IVLoadAdvertDataListener {
            override fun onAdClicked(adObj: Any) {
                LogUtils.d(TAG, "onAdClicked moduleId = $moduleId")
                // Clicks and shows are reported to adData first, then forwarded to the caller's
                // interactionListener, if one is set.
                adBean.adData?.notifyClicked(AdSdkApi.getContext())
                adBean.interactionListener?.onAdClicked()
            }

            override fun onAdClosed(adObj: Any) {
                LogUtils.d(TAG, "onAdClosed moduleId = $moduleId")
                adBean.interactionListener?.onAdClosed()
            }

            /**
             * Also called from inside this listener with -1 when the result can't be used. On the
             * UI thread, it clears loading, removes the key from mAdBeans so the next loadAd
             * starts fresh, and posts Fail.
             */
            override fun onAdFail(statusCode: Int) {
                LogUtils.d(TAG, "onAdFail moduleId = $moduleId ,statusCode = $statusCode")
                runOnUIThread {
                    adBean.loadingState.value = false
                    mAdBeans.remove(buildKey(moduleId, parameter.actionId))
                    getOrCreateStateLiveData(moduleId, parameter.actionId).value =
                        Event(AdLoadState.Fail(moduleId, statusCode))
                }
            }

            override fun onAdInfoFinish(success: Boolean, bean: AdModuleInfoBean?) {
                LogUtils.d(TAG, "onAdInfoFinish moduleId = $moduleId")

                // A null info bean ends the load as a failure with status -1.
                if (bean == null) {
                    onAdFail(-1)
                    return
                }

                val sdkAdSourceAdInfoBean = bean.sdkAdSourceAdInfoBean
                val adViewList = sdkAdSourceAdInfoBean.adViewList
                val sdkAd: Any
                val sdkAdObject: Any

                // With several wrappers, sdkAd becomes the list of all ad objects and the first
                // one decides the type branches below. With one wrapper, sdkAd and sdkAdObject are
                // the same object.
                if (adViewList.size > 1) {
                    val list = ArrayList<Any>(adViewList.size)
                    adViewList.forEach { list.add(it.adObject) }
                    sdkAd = list
                    sdkAdObject = list[0]
                } else {
                    val adWrapper = adViewList[0]
                    sdkAd = adWrapper.adObject
                    sdkAdObject = sdkAd
                }

                val moduleDataItemBean = bean.moduleDataItemBean
                val onlineAdvType = moduleDataItemBean?.onlineAdvType ?: -1
                LogUtils.d(TAG, "onAdInfoFinish onlineAdvType = $onlineAdvType")
                // 由 onlineAdvType 得出广告样式
                val adStyle: Int = when (onlineAdvType) {
                    1 -> 1
                    2 -> 2
                    3 -> when (sdkAdObject) {
                        is TTNativeAd,
                        is NativeUnifiedADData -> 6

                        else -> 3
                    }

                    4 -> 4
                    6 -> 6
                    7 -> 7
                    8 -> 8
                    10 -> 3
                    else -> throw IllegalStateException("unknown adStyle")
                }

                // Picks how to finish the load by the first ad's type. Interstitial and reward ads
                // are polled until ready, express ads are rendered, GDT unified data gets an
                // inflated layout view, and anything else succeeds at once.
                when (sdkAdObject) {
                    is TTInterstitialAd, is TTRewardAd -> {
                        LogUtils.d(TAG, "ready MSdk TTInterstitialAd")
                        // Fails with -1 when the ad isn't ready within waitUntilReady's 2-second
                        // window.
                        waitUntilReady(sdkAdObject) {
                            LogUtils.d(TAG, "readyMSdkTTInterstitialAd $it")
                            if (!it) {
                                onAdFail(-1)
                                return@waitUntilReady
                            }
                            runOnUIThread {
                                onAdLoadSuccess(bean,
                                    sdkAd,
                                    adStyle,
                                    adViewList,
                                    null)
                            }
                        }
                    }

                    is TTNativeExpressAd -> {
                        LogUtils.d(TAG, "renderNativeExpressAd")
                        // Gets the whole sdkAd, so a list renders every ad. The callback runs on a
                        // worker thread, which is why success is moved to the UI thread. If 3 ads
                        // are sent and one fails to render, sdkAds and views hold 2 while
                        // adViewList still holds 3.
                        renderNativeExpressAd(sdkAd) {
                            if (it.isEmpty()) {
                                LogUtils.d(TAG, "renderNativeExpressAd fail")
                                onAdFail(-1)
                                return@renderNativeExpressAd
                            }
                            LogUtils.d(TAG, "renderNativeExpressAd success")
                            val sdkAds = ArrayList<Any>()
                            val views = ArrayList<View>()
                            it.forEach {
                                sdkAds.add(it.getExpressAd())
                                views.add(it.getView()!!)
                            }
                            runOnUIThread { onAdLoadSuccess(bean, sdkAds, adStyle, adViewList, views) }
                        }
                    }

                    is NativeUnifiedADData -> {
                        LogUtils.d(TAG, "renderNativeUnifiedADData")
                        // Loads that can return GDT unified data must set nativeRenderOption, or
                        // this !! throws.
                        val option = parameter.nativeRenderOption!!
                        // Only the first ad object gets a view, even when sdkAd is a list.
                        renderNativeUnifiedADData(sdkAdObject,
                            adWidth,
                            option) {
                            if (it == null) {
                                LogUtils.d(TAG, "renderGdtNativeExpressAd fail")
                                onAdFail(-1)
                                return@renderNativeUnifiedADData
                            }
                            val views = ArrayList<View>()
                            views.add(it)
                            runOnUIThread {
                                onAdLoadSuccess(bean,
                                    sdkAd,
                                    adStyle,
                                    adViewList,
                                    views)
                            }
                        }
                    }

                    else -> {
                        // No waiting or rendering is needed here, so success runs on whichever
                        // thread delivered onAdInfoFinish.
                        onAdLoadSuccess(bean,
                            sdkAd,
                            adStyle,
                            adViewList,
                            null)
                    }
                }

            }

            override fun onAdImageFinish(bean: AdModuleInfoBean?) {
                LogUtils.d(TAG, "onAdImageFinish moduleId = $moduleId")

            }

            override fun onVideoPlayFinish(adObj: Any) {
                LogUtils.d(TAG, "onVideoPlayFinish moduleId = $moduleId")
                adBean.interactionListener?.onVideoPlayFinished()
            }

            override fun onAdShowed(adObj: Any) {
                LogUtils.d(TAG, "onAdShowed moduleId = $moduleId")
                adBean.adData?.notifyShowed(AdSdkApi.getContext())
                // isShowed is set only after the SDK reports a show, not when the ad is taken.
                adBean.isShowed = true
                adBean.interactionListener?.onAdShowed(adBean)
            }

            /**
             * Wraps the ad by its advDataSource into one of four data types, passing this listener
             * along. Any other source leaves adData null but still clears loading and posts
             * Success, after which isAdIdle is false and takeAdBean returns null.
             */
            private fun onAdLoadSuccess(bean: AdModuleInfoBean,
                                        sdkAd: Any,
                                        adStyle: Int,
                                        adViewList: List<SdkAdSourceAdWrapper>,
                                        adViews: List<View>?) {

                LogUtils.d(TAG, "onAdLoadSuccess moduleId = $moduleId")
                val moduleDataItemBean = bean.moduleDataItemBean
                val sourceType = moduleDataItemBean.advDataSource
                val sdkAdControlInfo = bean.sdkAdControlInfo
                val sdkAdSourceAdWrapper = adViewList[0]
                // 按广告数据源包装广告数据
                when (sourceType) {
                    62 -> adBean.adData = Source62AdData(sdkAd,
                        sourceType,
                        adStyle,
                        sdkAdControlInfo,
                        sdkAdSourceAdWrapper,
                        this,
                        adViews)
                    64 -> adBean.adData = Source64AdData(sdkAd,
                        sourceType,
                        adStyle,
                        sdkAdControlInfo,
                        sdkAdSourceAdWrapper,
                        this,
                        adViews)
                    69 -> adBean.adData = Source69AdData(sdkAd,
                        sourceType,
                        adStyle,
                        sdkAdControlInfo,
                        sdkAdSourceAdWrapper,
                        this,
                        adViews)
                    70 -> adBean.adData = Source70AdData(sdkAd,
                        sourceType,
                        adStyle,
                        sdkAdControlInfo,
                        sdkAdSourceAdWrapper,
                        this,
                        adViews)
                }
                // setValueOnUIThread is used because this method can run off the UI thread through
                // the last branch above. Loading is cleared before Success is requested.
                setValueOnUIThread(adBean.loadingState, false)

                setValueOnUIThread(getOrCreateStateLiveData(adBean.moduleId, parameter.actionId),
                    Event(AdLoadState.Success(adBean.moduleId)))
            }
        }
    }

    private fun getBean(moduleId: Int,
                        actionId: Int,
                        beans: HashMap<String, AdBean>): AdBean? {
        return beans[buildKey(moduleId, actionId)]
    }

    /**
     * Returns the key's loading flag, or null when there is no bean.
     */
    private fun getAdLoadingState(moduleId: Int,
                                  actionId: Int,
                                  secondary: Boolean): MutableLiveData<Boolean>? {
        val bean = getBean(moduleId, actionId, if (secondary) mSecondaryAdBeans else mAdBeans)
        return bean?.loadingState
    }

    /**
     * Turns a key's LiveData into a single callback bound to lifecycleOwner. The observer removes
     * itself after the first Success or Fail, and LiveData drops it when the owner is destroyed.
     */
    class LifecycleAdLoader(private val lifecycleOwner: LifecycleOwner) {

        fun loadWithCallback(
            param: LoadAdParameter,
            callback: (moduleId: Int, success: Boolean) -> Unit) {

            val liveData = getOrCreateStateLiveData(param.moduleId, param.actionId)
            // A ready ad is reported at once, with no load. The LiveData resets use setValue, so
            // loadWithCallback must be called on the main thread.
            if (isAdIdle(param.moduleId, param.actionId)) {
                callback.invoke(param.moduleId, true)
                // 回调只需要执行一次
                liveData.value = null
            } else {
                // A result left from an earlier load is cleared first, so only this load's result
                // is delivered. The observer is attached before loadAd, so a Success that loadAd
                // re-posts for a cached ad is still delivered.
                liveData.value = null
                liveData.observe(lifecycleOwner,
                    object : Observer<Event<AdLoadState>> {
                        override fun onChanged(result: Event<AdLoadState>?) {
                            // Null values, such as the resets above, are skipped, so they never
                            // trigger the callback.
                            val state = result?.content ?: return
                            if (state is AdLoadState.Success) {
                                callback.invoke(param.moduleId, true)
                                liveData.removeObserver(this)
                            } else if (state is AdLoadState.Fail) {
                                callback.invoke(param.moduleId, false)
                                liveData.removeObserver(this)
                            }
                        }
                    })
                // When a load for this key is already running, only the observer is added, and
                // that running load's result is delivered.
                if (!isLoadingAd(param.moduleId, param.actionId)) {
                    loadAd(param)
                }
            }
        }
    }

    /**
     * Polls isReady every 100 ms for up to 2000 ms. Ready at the third tick gives true after about
     * 200 to 300 ms, and never ready gives false once from onFinish. The finished flag keeps it to
     * one call. CountDownTimer posts through a Handler on the calling thread, which therefore
     * needs a Looper.
     */
    @JvmStatic
    fun waitUntilReady(ad: Any, onRenderFinished: (Boolean) -> Unit) {
        // Any other ad type throws IllegalStateException.
        check(ad is TTInterstitialAd || ad is TTRewardAd)
        var finished = false
        // Declared before it is assigned so that onTick can cancel its own timer once the ad is
        // ready.
        var timer: CountDownTimer? = null
        timer = object : CountDownTimer(2000, 100) {
            override fun onTick(millisUntilFinished: Long) {
                if (finished) {
                    return
                }
                val isReady =
                    if (ad is TTInterstitialAd) ad.isReady else (ad as TTRewardAd).isReady
                LogUtils.d(TAG, "readyMSdkTTInterstitialAd onTick isReady = $isReady")
                if (isReady) {
                    finished = true
                    timer?.cancel()
                    onRenderFinished(true)
                }
            }

            override fun onFinish() {
                if (finished) {
                    return
                }
                onRenderFinished(false)
            }
        }
        timer.start()
    }

    /**
     * Accepts one TTNativeExpressAd or an ArrayList of them. Anything else fails the cast with
     * ClassCastException. The only caller here uses the default slide interval of 0.
     */
    private fun renderNativeExpressAd(
        adObj: Any?,
        slideIntervalTime: Int = 0,
        onFinish: (List<AdRenderResult>) -> Unit) {

        val ads = if (adObj is TTNativeExpressAd) {
            arrayListOf(adObj)
        } else {
            adObj as ArrayList<TTNativeExpressAd>
        }
        // An empty list throws IllegalStateException before any render starts.
        check(ads.isNotEmpty()) { "adObj.isEmpty()" }

        // All ads render at once. Results are awaited in input order, so the list keeps the input
        // order with failed renders dropped. onFinish is called on a GlobalScope worker thread,
        // not the UI thread.
        GlobalScope.launch {
            val results = ArrayList<AdRenderResult>(ads.size)
            val deferredList = ArrayList<Deferred<AdRenderResult?>>(ads.size)
            ads.forEach {
                try {
                    deferredList.add(async {
                        realRenderNativeExpressAd(it, slideIntervalTime)
                    })
                } catch (e: Exception) {
                    LogUtils.d(TAG, e.message)
                }
            }
            deferredList.forEach {
                // Each await suspends until that ad's render callback resumes it. A null result is
                // a failed render and is left out.
                val adRenderResult = it.await()
                if (adRenderResult != null) {
                    results.add(adRenderResult)
                }
            }
            onFinish(results)
        }
    }

    /**
     * Suspends until the SDK reports render success or failure. Success resumes with the view and
     * ad, and failure resumes with null. The listener set here replaces any earlier one on the ad
     * and ignores clicks, shows and dismissals. render itself is run on the UI thread.
     */
    private suspend fun realRenderNativeExpressAd(
        ad: TTNativeExpressAd,
        slideIntervalTime: Int): AdRenderResult? = suspendCoroutine<AdRenderResult?> { cont ->
        ad.setSlideIntervalTime(slideIntervalTime)
        ad.setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                cont.resume(null)
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                cont.resume(AdRenderResult(view, ad))
            }

            override fun onAdClicked(view: View?, type: Int) {

            }

            override fun onAdShow(view: View?, type: Int) {

            }

            override fun onAdDismiss() {

            }
        })
        runOnUIThread { ad.render() }
    }

    /**
     * Video ads, pattern type 2, get their video cached first. A cache failure reports null, and
     * caching success or any other type goes on to build the view.
     */
    private fun renderNativeUnifiedADData(data: NativeUnifiedADData,
                                          adWidth: Int,
                                          option: LoadAdParameter.NativeRenderOption,
                                          onFinish: (View?) -> Unit) {
        val type = data.adPatternType
        // 视频类型需先预加载视频
        if (type == 2) {
            LogUtils.d(TAG, "preLoadVideo")
            data.preloadVideo(object : VideoPreloadListener {
                override fun onVideoCacheFailed(code: Int, errorMsg: String?) {
                    LogUtils.d(TAG, "onVideoCacheFailed")
                    onFinish(null)
                }

                override fun onVideoCached() {
                    LogUtils.d(TAG, "onVideoCached")
                    renderGdtAdView(adWidth, data, option, onFinish)
                }
            })
        } else {
            renderGdtAdView(adWidth, data, option, onFinish)
        }
    }

    /**
     * Uses the screen width when adWidth is 0 or less, and option.width otherwise. For example,
     * adWidth 0 gives the screen width, while adWidth 300 uses option.width, not 300. The view is
     * inflated without a parent, so its layout params are set here with WRAP_CONTENT height before
     * onFinish is called synchronously.
     */
    private fun renderGdtAdView(
        adWidth: Int,
        data: NativeUnifiedADData,
        option: LoadAdParameter.NativeRenderOption,
        onFinish: (View?) -> Unit) {

        var width = option.width
        if (adWidth <= 0) {
            width = DrawUtils.getScreenWidth(AdSdkApi.getContext())
        }
        val context = AdSdkApi.getContext()
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(option.layoutId, null)
        view.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        onFinish(view)
    }

    /**
     * Returns a new loader on every call, accessible from Java as a static method.
     */
    @JvmStatic
    fun createLifecycleLoader(lifecycleOwner: LifecycleOwner): AdController.LifecycleAdLoader {
        return AdController.LifecycleAdLoader(lifecycleOwner)
    }

    /**
     * Pairs one rendered express ad with the view from onRenderSuccess, which may be null.
     * renderNativeExpressAd builds one for each successful render.
     */
    class AdRenderResult(
        private val view: View?,
        private val expressAd: TTNativeExpressAd
    ) {

        fun getExpressAd(): TTNativeExpressAd {
            return expressAd
        }

        fun getView(): View? {
            return view
        }
    }

    @JvmStatic
    fun reportError(s: String) {

    }

    @JvmStatic
    fun reportEvent(s: String) {

    }

}
