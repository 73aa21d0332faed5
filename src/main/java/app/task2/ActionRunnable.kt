/*
 * Runs one deferred UI action, chosen by kind, against target, which is cast to the type that kind
 * expects. Kind 0 invokes target as a function and discards the result. The other kinds each do
 * one thing: track an event and show a floating window, fade out views, open the cast service
 * screen, push the current download speed to a view, or show an interstitial. A target that
 * doesn't match its kind throws ClassCastException when run. The LOG and flag values used as let
 * receivers only wrap each block, and their values are never read.
 */
package app.task2

import android.content.Intent
import app.ui2.InitEngineFragment
import com.welvelix.thvideoplayer.activity.VideoViewFragment
import analytics.AnalyticsTracker
import java.util.HashMap
import contract.NetworkSpeedTestView
import app.networkspeed.timer.SpeedTestTimer
import app.media3.EventForwarder
import ora.browser.common.ui.activity.AppInitEngineActivity
import ora.browser.filebrowser.ui.activity.CastGuideActivity
import ora.browser.filebrowser.ui.activity.CastServiceActivity
import ora.lib.fenbevex.ui.activity.FenbeVexCompletedActivity

class ActionRunnable (val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> return (target as () -> Any?).invoke().let {  }
            // Kinds 1, 2, 4 and 5 were library internals (InMobi, ironSource, Unity, Vungle) that no app
            // code posts: left out.
            3 -> return  VideoViewFragment.LOG.let {
                val fragment = target as VideoViewFragment<*>
                // A null context skips both the tracked event and the floating window.
                if (fragment.context != null) {
                    AnalyticsTracker.getInstance()
                        .trackEvent("request_float_success", null as Map<String, String>?)
                    fragment.showFloatingWindow()
                }
            }
             6 -> return  AppInitEngineActivity.LOG.let {
                val fragment = target as InitEngineFragment
                // selectedIndex 0 fades only fgView, 1 fades fgView and fgExtraView, and any other
                // index fades nothing.
                if (fragment.selectedIndex == 0) {
                    InitEngineFragment.fadeOut(fragment.fgView)
                    return@let
                }
                if (fragment.selectedIndex == 1) {
                    InitEngineFragment.fadeOut(fragment.fgView)
                    InitEngineFragment.fadeOut(fragment.fgExtraView)

                }
            }
            7 -> return  CastGuideActivity.DEFAULT_FLAG.let {
                (target as CastGuideActivity).let {
                    val tracker = AnalyticsTracker.getInstance()
                    val map = HashMap<String, String>()
                    map["from"] = "new client"
                    tracker.trackEvent("ACT_WebCastConnectSuccess", map)
                    // The service screen is started before finish, so the guide screen closes only
                    // after handing off.
                    it.startActivity(Intent(it, CastServiceActivity::class.java))
                    it.finish()

                }

            }
            8 -> return  (target as SpeedTestTimer).presenter.let { presenter ->
                val view = presenter.view as NetworkSpeedTestView?
                if (view != null) {
                    // A presenter with no attached view gets no update.
                    view.onDownloadSpeedUpdate(presenter.speedTester.mDownloadSpeed)
                }
            }
            else -> return FenbeVexCompletedActivity.resultCode.let {
                (target as FenbeVexCompletedActivity).showInterstitialThen(EventForwarder(target, 7))
            }
        }
    }
}
