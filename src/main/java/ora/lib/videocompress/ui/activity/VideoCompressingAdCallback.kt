package ora.lib.videocompress.ui.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.util.function.Consumer

// Tells the consumer whether the ad was shown; after it was shown, the result
// is delivered on the activity's next observed lifecycle event.
class VideoCompressingAdCallback(
    val activity: VideoCompressingActivity,
    val callback: Consumer<Boolean>
) : com.velvotra.core.AdsManager.AdShowCallback {

    /**
     * Reports that no ad was shown, so the consumer gets false at once.
     */
    fun a() {
        callback.accept(false)
    }

    // The ad providers report an ad that can not be shown through onAdStarted.
    override fun onAdStarted() = a()

    override fun onAdShowed() {
        activity.lifecycle.addObserver(object :
            DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // Removes itself before reporting, so the consumer receives true only once.
                activity.lifecycle.removeObserver(this)
                callback.accept(true)
            }
        })
    }
}
