/*
 * Exercises AdController's static load pipeline under Robolectric: each test stages fake SDK ads
 * with AdSdkApi.placeAd, calls AdController.loadAd with a LoadAdParameter, then reads the outcome
 * through the per-module state LiveData, isLoadingAd, isAdIdle and takeAdBean. Ads that finish
 * later (reward, interstitial, express renders) need the main looper advanced before their state
 * appears. Interceptors, module-id converters, lifecycle loaders, native render options and
 * interaction listeners are each checked along this same request, state, take path.
 */
package com.cs.bd.ad.manager.extend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.ads.lib.core.extend.common.AdData;
import app.ads.lib.core.extend.common.AdLoadState;
import app.ads.lib.core.extend.common.Event;
import app.ads.lib.core.extend.common.Source62AdData;
import app.ads.lib.core.extend.common.Source64AdData;
import app.ads.lib.core.extend.common.Source69AdData;
import app.ads.lib.core.extend.common.Source70AdData;

import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.manager.AdSdkManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * AdController's statics outlive a test, so every test uses its own module ids.
 */
@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Builds a parameter bound to the application context, so the context reference stays
     * reachable for the whole test.
     */
    private LoadAdParameter param(int moduleId) {
        return new LoadAdParameter(mContext, moduleId);
    }

    /**
     * Reads the latest posted Event for the module (second argument 0) and unwraps it; null means
     * nothing was posted yet or a test reset the value to null.
     */
    private static AdLoadState state(int moduleId) {
        Event<AdLoadState> event = AdController.getOrCreateStateLiveData(moduleId, 0).getValue();
        return event == null ? null : event.getContent();
    }

    /** Express renders run on worker threads: idles the main looper until the load ends (5 s at most). */
    private static void waitWhileLoading(int moduleId) throws InterruptedException {
        // Each round drains the main looper so that callbacks posted from render threads can run;
        // if loading never ends the loop simply stops and the caller's assertions decide.
        for (int i = 0; i < 500 && AdController.isLoadingAd(moduleId); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The count lives in calls[0] so the anonymous class can change a value the caller owns and
     * later checks; isLoadAdWhenClickLimit always refuses.
     */
    private static LoadAdParameter.AdInterceptor interceptor(final boolean load, final int[] calls) {
        return new LoadAdParameter.AdInterceptor() {
            public boolean isLoadAd(int moduleId) {
                calls[0]++;
                return load;
            }

            public boolean isLoadAdWhenClickLimit(int moduleId) {
                return false;
            }
        };
    }

    @Test
    public void loadAdRequestsOnceThenRepostsSuccessForTheIdleAd() {
        AdSdkApi.placeAd(1, 1, 62, new Object());
        int[] requests = {0};
        LoadAdParameter param = param(1);
        param.setAdInterceptor(interceptor(true, requests));
        // The first load sends a request; clearing the LiveData afterwards proves the Success
        // checked below comes from the second call.
        assertTrue(AdController.loadAd(param));
        AdController.getOrCreateStateLiveData(1, 0).setValue(null);

        // With an idle ad already cached, loadAd returns false and sends no new request (the count
        // stays 1), yet it posts Success again.
        assertFalse(AdController.loadAd(param));
        assertTrue(state(1) instanceof AdLoadState.Success);
        assertEquals(1, requests[0]);
    }

    @Test
    public void interceptorRefusingLoadSendsNoRequest() {
        AdSdkApi.placeAd(2, 1, 62, new Object());
        LoadAdParameter param = param(2);
        param.setAdInterceptor(interceptor(false, new int[1]));

        // A refusing interceptor stops the load before any request: no state is posted and no ad
        // is cached.
        assertFalse(AdController.loadAd(param));
        assertNull(state(2));
        assertFalse(AdController.isAdIdle(2));
    }

    @Test
    public void converterChangesTheModuleIdGivenToTheSdk() {
        // The ad sits under 30, not 3: the converter turns 3 into 3 × 10 = 30, so Success for
        // module 3 shows the SDK got the converted id while state stays keyed by the caller's id.
        AdSdkApi.placeAd(30, 1, 62, new Object());
        LoadAdParameter param = param(3);
        param.setVirtualModuleIdConverter(new LoadAdParameter.VirtualModuleIdConverter() {
            public int convertToVirtualModuleId(Context context, int moduleId) {
                return moduleId * 10;
            }
        });

        AdController.loadAd(param);
        assertTrue(state(3) instanceof AdLoadState.Success);
        assertTrue(AdController.isAdIdle(3));
    }

    @Test
    public void adInfoIsWrappedByDataSource() {
        // Source ids pair by index with the AdData subclass they must be wrapped in; module ids 40
        // to 43 keep the iterations apart.
        int[] sources = {62, 64, 69, 70};
        Class<?>[] types = {Source62AdData.class, Source64AdData.class, Source69AdData.class, Source70AdData.class};
        for (int i = 0; i < sources.length; i++) {
            AdSdkApi.placeAd(40 + i, 3, sources[i], new TTNativeAd());
            AdController.loadAd(param(40 + i));

            assertTrue(state(40 + i) instanceof AdLoadState.Success);
            assertFalse(AdController.isLoadingAd(40 + i));
            AdData data = AdController.takeAdBean(40 + i).getAdData();
            assertSame(types[i], data.getClass());
            assertEquals(6, data.getAdStyle());
        }
    }

    @Test
    public void noAdPostsFail() {
        // Nothing was placed for module 5, yet loadAd still returns true; the answer arrives as
        // Fail with STATUS_NO_AD and loading ends.
        assertTrue(AdController.loadAd(param(5)));

        AdLoadState.Fail fail = (AdLoadState.Fail) state(5);
        assertEquals(AdSdkApi.STATUS_NO_AD, fail.getStatusCode());
        assertFalse(AdController.isLoadingAd(5));
    }

    @Test
    public void nullInfoBeanPostsFailAndDropsTheBean() {
        AdSdkApi.placeAd(6, 1, 62, new Object());
        AdController.loadAd(param(6));
        // The first ad's listener is kept and a second load is started; a null info bean given to
        // that old listener posts Fail with -1 and leaves no idle ad.
        AdSdkManager.IVLoadAdvertDataListener listener = AdController.takeAdBean(6).getAdData().getListener();
        AdController.loadAd(param(6));

        listener.onAdInfoFinish(true, null);
        assertEquals(-1, ((AdLoadState.Fail) state(6)).getStatusCode());
        assertFalse(AdController.isAdIdle(6));
    }

    @Test
    public void loadingAdIsNeitherIdleNorTakenAndTakenAdLeavesTheMap() {
        // A new TTRewardAd is not ready, so the module stays loading: not idle, and takeAdBean
        // gives null.
        TTRewardAd ad = new TTRewardAd();
        AdSdkApi.placeAd(7, 1, 62, ad);
        AdController.loadAd(param(7));
        assertTrue(AdController.isLoadingAd(7));
        assertFalse(AdController.isAdIdle(7));
        assertNull(AdController.takeAdBean(7));

        ad.setReady(true);
        // Advancing the looper 100 ms after setReady lets the controller see the ad as ready and
        // mark it idle.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(AdController.isAdIdle(7));
        // takeAdBean hands the bean out once and removes it, so the module is no longer idle and a
        // second take returns null.
        assertSame(ad, AdController.takeAdBean(7).getAdData().getSdkAd());
        assertFalse(AdController.isAdIdle(7));
        assertNull(AdController.takeAdBean(7));
    }

    @Test
    public void lifecycleLoaderCallsBackOnce() {
        AdSdkApi.placeAd(8, 1, 62, new Object());
        final List<Boolean> results = new ArrayList<Boolean>();
        Function2<Integer, Boolean, Unit> callback = new Function2<Integer, Boolean, Unit>() {
            public Unit invoke(Integer moduleId, Boolean success) {
                results.add(success);
                return Unit.INSTANCE;
            }
        };
        AdController.LifecycleAdLoader loader = AdController.createLifecycleLoader(new Owner());
        // Module 8 has an ad and reports true; the plain loadAd on 8 adds no entry; module 9 has
        // none yet and reports false, giving exactly one callback per loadWithCallback.
        loader.loadWithCallback(param(8), callback);
        AdController.loadAd(param(8));
        loader.loadWithCallback(param(9), callback);
        assertEquals(Arrays.asList(true, false), results);

        // Module 8 still reports true, and once an ad is placed for 9 it reports true as well.
        loader.loadWithCallback(param(8), callback);
        AdSdkApi.placeAd(9, 1, 62, new Object());
        loader.loadWithCallback(param(9), callback);
        assertEquals(Arrays.asList(true, false, true, true), results);
    }

    @Test
    public void loadWithCollectedContextLeavesTheKeyFreeForTheNextLoad() {
        AdSdkApi.placeAd(17, 1, 62, new Object());
        LoadAdParameter collected = param(17);
        // Clearing the context reference makes loadAd return false; the next load with a live
        // context still returns true, so the refused attempt left the module free.
        collected.getContextRef().clear();
        assertFalse(AdController.loadAd(collected));
        assertTrue(AdController.loadAd(param(17)));
    }

    @Test
    public void interstitialWaitsUntilReady() {
        TTInterstitialAd ad = new TTInterstitialAd();
        AdSdkApi.placeAd(10, 1, 64, ad);
        AdController.loadAd(param(10));
        // 500 ms of looper time while the interstitial is not ready posts no state at all.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(state(10));

        ad.setReady(true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(state(10) instanceof AdLoadState.Success);
    }

    @Test
    public void secondLoadWhileLoadingIsRefusedAndNeverReadyFails() {
        AdSdkApi.placeAd(11, 1, 64, new TTInterstitialAd());
        assertTrue(AdController.loadAd(param(11)));
        // A second load while the first is still in flight is refused.
        assertFalse(AdController.loadAd(param(11)));

        // After 2 s of looper time an interstitial that never turns ready ends as Fail with -1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-1, ((AdLoadState.Fail) state(11)).getStatusCode());
    }

    @Test
    public void expressAdsRenderAndFailedOnesAreDropped() throws InterruptedException {
        TTNativeExpressAd failing = new TTNativeExpressAd();
        TTNativeExpressAd rendering = new TTNativeExpressAd();
        View view = new View(mContext);
        rendering.setRenderedView(view);
        // Only rendering has a rendered view; failing has none, so it must be dropped from the
        // result.
        AdSdkApi.placeAd(12, 1, 62, failing, rendering);
        AdController.loadAd(param(12));
        waitWhileLoading(12);

        AdData data = AdController.takeAdBean(12).getAdData();
        // Both the SDK ad list and the view list keep only the one ad that rendered.
        assertEquals(Collections.singletonList(rendering), data.getSdkAd());
        assertEquals(Collections.singletonList(view), data.getAdViews());
    }

    @Test
    public void nativeVideoAdIsPreloadedThenInflatedAtTheOptionWidth() {
        // Matches the cache-failure test below except for the second constructor flag, which here
        // lets preloading succeed.
        AdSdkApi.placeAd(13, 1, 62, new NativeUnifiedADData(2, true));
        LoadAdParameter param = param(13);
        // Ad width 1 is set, yet the inflated view is 300 wide, taken from the render option.
        param.setAdWidth(1);
        param.setNativeRenderOption(new LoadAdParameter.NativeRenderOption(300));
        AdController.loadAd(param);

        View view = AdController.takeAdBean(13).getAdData().getAdViews().get(0);
        assertEquals(300, view.getLayoutParams().width);
    }

    @Test
    public void nativeAdWithoutAdWidthTakesTheScreenWidth() {
        AdSdkApi.placeAd(14, 1, 62, new NativeUnifiedADData(1, false));
        LoadAdParameter param = param(14);
        // With no setAdWidth call the view takes the screen width in pixels instead of the
        // option's 300.
        param.setNativeRenderOption(new LoadAdParameter.NativeRenderOption(300));
        AdController.loadAd(param);

        View view = AdController.takeAdBean(14).getAdData().getAdViews().get(0);
        assertEquals(mContext.getResources().getDisplayMetrics().widthPixels, view.getLayoutParams().width);
    }

    @Test
    public void nativeVideoCacheFailureFails() {
        // The second flag false makes video caching fail, so the load ends as Fail and no view is
        // built.
        AdSdkApi.placeAd(15, 1, 62, new NativeUnifiedADData(2, false));
        LoadAdParameter param = param(15);
        param.setNativeRenderOption(new LoadAdParameter.NativeRenderOption(300));
        AdController.loadAd(param);

        assertTrue(state(15) instanceof AdLoadState.Fail);
    }

    @Test
    public void interactionsReachAdDataAndListener() {
        Object ad = new Object();
        AdSdkApi.placeAd(16, 1, 62, ad);
        AdController.loadAd(param(16));
        final AdBean bean = AdController.takeAdBean(16);
        final List<String> events = new ArrayList<String>();
        bean.setInteractionListener(new AdBean.AdInteractionListener() {
            public void onAdClicked() {
                events.add("click");
            }

            public void onAdClosed() {
                events.add("close");
            }

            public void onVideoPlayFinished() {
                events.add("video");
            }

            public void onAdShowed(AdBean showed) {
                events.add(showed == bean ? "show" : "other");
            }
        });
        AdSdkManager.IVLoadAdvertDataListener listener = bean.getAdData().getListener();
        // Each listener call reaches the interaction listener in the same order; onAdShowed is
        // given this very bean, the bean becomes showed, and AdSdkApi records the ad as shown and
        // clicked.
        listener.onAdShowed(ad);
        listener.onAdClicked(ad);
        listener.onVideoPlayFinish(ad);
        listener.onAdClosed(ad);

        assertEquals(Arrays.asList("show", "click", "video", "close"), events);
        assertTrue(bean.isShowed());
        assertTrue(AdSdkApi.getShowedAds().contains(ad));
        assertTrue(AdSdkApi.getClickedAds().contains(ad));
    }

    /**
     * Minimal LifecycleOwner whose registry is already RESUMED when the loader receives it.
     */
    private static class Owner implements LifecycleOwner {
        private final LifecycleRegistry mRegistry = new LifecycleRegistry(this);

        Owner() {
            mRegistry.setCurrentState(Lifecycle.State.RESUMED);
        }

        public Lifecycle getLifecycle() {
            return mRegistry;
        }
    }
}
