/*
 * Bundles the inputs for one ad load: the module and action ids, a weakly held context, optional
 * hooks that decide whether to load and that convert module ids, and the width and layout for
 * native unified rendering. JvmOverloads gives Java callers a two-argument constructor in which
 * actionId is 0.
 */
package com.cs.bd.ad.manager.extend

import android.content.Context
import com.dangjia.security.master.R
import java.lang.ref.WeakReference

/**
 * What one loadAd call asks for: the module and action, and how the ad is checked and rendered.
 */
class LoadAdParameter @JvmOverloads constructor(context: Context,
                                                val moduleId: Int,
                                                val actionId: Int = 0) {

    /** Weak, so a pending load does not keep an Activity alive. */
    val contextRef: WeakReference<Context>? = WeakReference(context)

    var adInterceptor: AdInterceptor? = null

    var virtualModuleIdConverter: VirtualModuleIdConverter? = null

    /** 0 or less: a native unified ad's view takes the screen's width, not the option's width. */
    var adWidth: Int = 0

    /** Required for native unified ads. */
    var nativeRenderOption: NativeRenderOption? = null

    interface AdInterceptor {
        fun isLoadAd(moduleId: Int): Boolean

        fun isLoadAdWhenClickLimit(moduleId: Int): Boolean
    }

    interface VirtualModuleIdConverter {
        fun convertToVirtualModuleId(context: Context, moduleId: Int): Int
    }

    /**
     * JvmOverloads gives Java callers a one-argument constructor that uses the default native
     * unified layout.
     */
    class NativeRenderOption @JvmOverloads constructor(val width: Int,
                                                       val layoutId: Int = R.layout.ad_native_unified_layout)
}
