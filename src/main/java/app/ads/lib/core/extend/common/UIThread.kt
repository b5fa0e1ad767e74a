/*
 * Helpers that move work onto the main thread, where LiveData.value must be set.
 */
package app.ads.lib.core.extend.common

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Runs block on the main looper: at once when already on it, otherwise posted to a main Handler.
 */
fun runOnUIThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post { block() }
    }
}

/**
 * Use this instead of setting liveData.value from a worker thread. Off the main thread the value
 * lands later, once the posted block runs.
 */
fun <T> setValueOnUIThread(liveData: MutableLiveData<T>, value: T) {
    runOnUIThread { liveData.value = value }
}
