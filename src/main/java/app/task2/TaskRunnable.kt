package app.task2

import android.content.ClipData
import android.content.ClipboardManager
import com.applovin.impl.mediation.ads.f_2
import com.facebook.internal.r_2
import com.ironsource.lifecycle.b_2
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import contract.NetworkSpeedTestView
import app.networkspeed.timer.SpeedTestTimer
import app.pridaria.MediaDetector
import ora.browser.common.ui.activity.AppInitEngineActivity

class TaskRunnable (val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // Any kind outside 0 to 5 falls through to the SpeedTestTimer branch.
        when(kind) {
            0 -> return (target as () -> Any?).invoke().let {  }
            1 -> return r_2.a.let {
                (target as r_2.b_2).a()
            }

            2-> return  b_2.e(target as b_2)
            3 -> return  (target as MediaDetector.MediaJsBridge).webView.context.let {
                // A null service is skipped rather than failing the task.
                val clipboardManager = it.getSystemService("clipboard") as ClipboardManager?
                if (clipboardManager != null) {
                    // Replaces the clipboard with empty plain text.
                    clipboardManager.setPrimaryClip(
                        ClipData.newPlainText("", ""))

                }
            }
            4 -> return `BaseFullscreenAd$play$2`.g(target as BaseFullscreenAd)
            5-> return  (target as AppInitEngineActivity).let {
                AppInitEngineActivity.animatePagerScroll(it.viewPager)
                it.indicatorView.setCurrentIndex(it, 2, 500L)
            }
            else -> return (target as SpeedTestTimer).presenter.let { presenter ->
                val view = presenter.view as NetworkSpeedTestView?
                if (view != null) {
                    // The flag is set before the view update and the next step is posted.
                    presenter.locationPermissionGranted = true
                    view.onDownloadFinished(presenter.speedTester.mDownloadSpeed)
                    // Schedules the follow-up step one second later on the presenter's handler.
                    presenter.handler.postDelayed(f_2(target, 7), 1000L)
                }
            }
        }
    }
}
