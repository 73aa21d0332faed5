/*
 * Runs one deferred action, chosen by kind, against target, which is cast to the type that kind
 * needs. Kind 0 invokes a function target and drops the result. Kind 3 puts an empty plain-text
 * clip on the clipboard. Kind 5 scrolls the init pager and moves its indicator to index 2. Any
 * other kind reports the finished download speed and schedules a follow-up task.
 */
package app.task2

import android.content.Context
import android.content.ClipData
import android.content.ClipboardManager
import com.applovin.impl.mediation.ads.f_2
import contract.NetworkSpeedTestView
import app.networkspeed.timer.SpeedTestTimer
import app.pridaria.MediaDetector
import ora.browser.common.ui.activity.AppInitEngineActivity

class TaskRunnable (val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> return (target as () -> Any?).invoke().let {  }
            // Kinds 1, 2 and 4 were library internals (Facebook, ironSource, Vungle) that no app code
            // posts: left out.
            3 -> return  (target as MediaDetector.MediaJsBridge).webView.context.let {
                val clipboardManager = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("", ""))

                }
            }
            5-> return  (target as AppInitEngineActivity).let {
                AppInitEngineActivity.animatePagerScroll(it.viewPager)
                it.indicatorView.setCurrentIndex(it, 2, 500L)
            }
            else -> return (target as SpeedTestTimer).presenter.let { presenter ->
                val view = presenter.view as NetworkSpeedTestView?
                if (view != null) {
                    // The flag is set, and the follow-up scheduled, only while a view is attached.
                    presenter.locationPermissionGranted = true
                    view.onDownloadFinished(presenter.speedTester.mDownloadSpeed)
                    // Posts f_2(target, 7) on the presenter's handler to run one second later.
                    presenter.handler.postDelayed(f_2(target, 7), 1000L)
                }
            }
        }
    }
}
