package androidx.activity

import android.content.ContentValues
import androidx.fragment.app.FragmentTransaction
import app.ui2.InitEngineFragment
import antivirus.IgnoredAppManager
import contract.NetworkSpeedTestView
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity

// Runs one of several posted actions on [b]; [a] selects which one.
class w_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            // Kinds 1 to 5 were library internals (WorkManager, Facebook, Vungle, BidMachine) that no
            // app code posts: left out.
            6 -> {
                // The intro's second page (PagerChangeListener, 3400 ms): indexes 1 and 2 fade the
                // foreground in, any other index skips it; the extra view slides in every time.
                val fragment = b as InitEngineFragment
                val mode = fragment.selectedIndex
                if (mode == 1) {
                    InitEngineFragment.fadeIn(fragment.fgView)
                } else if (mode == 2) {
                    InitEngineFragment.fadeIn(fragment.fgView)
                }
                fragment.slideInExtra()
            }
            7 -> {
                val activity = b as RealtimeVirusDetectedActivity
                val manager = IgnoredAppManager.getInstance(activity)
                val packageName = activity.scanResult.packageName
                val dao = manager.dbHelper
                val values = ContentValues()
                values.put("package_name", packageName)
                // Wall-clock time in epoch milliseconds.
                values.put("timestamp", System.currentTimeMillis())
                dao.dbHelper.writableDatabase.insert("antivirus_ignore_app", null, values)
            }
            8 -> {
                val presenter = (b as NetworkSpeedTestPresenter.SpeedTestCallback).`this$0`
                val view = presenter.view as NetworkSpeedTestView?
                if (view != null) {
                    presenter.running = false
                    view.onUploadFailed()
                    presenter.running = false
                    presenter.speedTimer?.cancel()
                }
            }
            else -> (b as FragmentTransaction).commitNowAllowingStateLoss()
        }
    }
}
