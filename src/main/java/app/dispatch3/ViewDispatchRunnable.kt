/*
 * Dispatches on type, casting the single target to the class each branch needs and passing it to
 * one static call; the default branch treats it as a speed-test callback and posts an empty
 * TestResult, both fields null, to its outer controller's state.
 */
package app.dispatch3

import display.model.TestResult
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.inmobi.media.w1_2
import com.ironsource.gl_2
import app.speedtest.SpeedTestController.Callback as SpeedTestCallback
import io.bidmachine.rendering.ad.view.AdView

class ViewDispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                target as SqlCallbackHolder
                throw NullPointerException()
            }

            1 -> {
                target as AppLovinNativeAdImpl
                AppLovinNativeAdImpl.b(target)
                return
            }

            2 -> {
                target as w1_2
                w1_2.f(target)
                return
            }

            3 -> {
                target as gl_2
                gl_2.h(target)
                return
            }

            4 -> {
                target as AdView
                AdView.u(target)
                return
            }

            else -> {
                // Any type above 4 falls through to this branch, not one specific code.
                target as SpeedTestCallback
                target.`this$0`.state.post(TestResult(null, null))
                return
            }
        }
    }
}
