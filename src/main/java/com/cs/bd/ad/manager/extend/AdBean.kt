/*
 * Tracks one ad module's loaded data, its status flags and an optional listener for clicks,
 * closing, the end of a video and display.
 */
package com.cs.bd.ad.manager.extend

import androidx.lifecycle.MutableLiveData
import app.ads.lib.core.extend.common.AdData

/**
 * One module's ad: its data once loaded, and whether it is loading, expired, used or shown.
 */
class AdBean(val moduleId: Int) {

    var adData: AdData? = null

    /** Always holds a value: false at creation, true while a load runs. */
    val loadingState = MutableLiveData(false)

    /**
     * The status flags are independent and all start false. Nothing here resets one flag when
     * another changes.
     */
    var isExpired = false

    var isUsed = false

    var isShowed = false

    var interactionListener: AdInteractionListener? = null

    interface AdInteractionListener {
        fun onAdClicked()

        fun onAdClosed()

        fun onVideoPlayFinished()

        fun onAdShowed(bean: AdBean)
    }
}
