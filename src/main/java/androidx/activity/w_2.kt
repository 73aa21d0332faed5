package androidx.activity

import android.content.ContentValues
import android.util.Log
import androidx.fragment.app.FragmentTransaction
import androidx.work.impl.workers.ConstraintTrackingWorker
import antivirus.IgnoredAppManager
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import app.ui2.InitEngineFragment
import io.bidmachine.media3.ui.LegacyPlayerControlView
import contract.NetworkSpeedTestView
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter

// Runs one of several posted actions on [b]; [a] selects which one.
class w_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {
    override fun run() {
        when (a) {
            1 -> {
                // Starts the delegate worker once its constraints are met, otherwise fails or retries.
                val worker = b as ConstraintTrackingWorker
                // Proceeds only while d.a is not a c6.a_2.b_2; otherwise this run leaves d
                // untouched.
                if (worker.d.a !is c6.a_2.b_2) {
                    val className = worker.inputData
                        .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                    val logger = androidx.work.s_2.d()
                    // A null or empty class name sets the a_3 result, through logger.b rather than
                    // logger.a.
                    if (!className.isNullOrEmpty()) {
                        val delegate = worker.workerFactory.a(worker.applicationContext, className, worker.a)
                        worker.e = delegate
                        // The factory may return null for the name, which also sets the a_3
                        // result.
                        if (delegate == null) {
                            logger.a(e6.b_2.a, "No worker to delegate to.")
                            worker.d.i(androidx.work.r_2.a_2.a_3())
                        } else {
                            val workManager = s5.d0_2.c(worker.applicationContext)
                            val workSpecDao = workManager.c.u()
                            val workSpec = workSpecDao.i(worker.id.toString())
                            // With no stored spec for this id, constraints cannot be tracked, so
                            // the result is a_3.
                            if (workSpec == null) {
                                worker.d.i(androidx.work.r_2.a_2.a_3())
                            } else {
                                val tracker = w5.d_2(workManager.j, worker)
                                // The tracker must receive the spec before c() can answer for this
                                // id.
                                tracker.d(`is`.r_2.e(workSpec))
                                if (tracker.c(worker.id.toString())) {
                                    logger.a(e6.b_2.a, "Constraints met for delegate ${className}")
                                    try {
                                        // Cannot be null here, since a non-null delegate was
                                        // stored in e just above.
                                        val future = worker.e!!.startWork()
                                        // The listener runs on backgroundExecutor, not on this
                                        // thread.
                                        future.addListener(e6.a_2(0, worker, future), worker.backgroundExecutor)
                                    } catch (e: Throwable) {
                                        val tag = e6.b_2.a
                                        val message = "Delegated worker ${className} threw exception in startWork."
                                        // Log.d runs only when level c is 3 (Log.DEBUG) or lower.
                                        if ((logger as androidx.work.s_2.a_2).c <= 3) {
                                            Log.d(tag, message, e)
                                        }
                                        // The choice is made under worker.b: c set means retry
                                        // with b_2, otherwise a_3.
                                        synchronized(worker.b) {
                                            if (worker.c) {
                                                logger.a(tag, "Constraints were unmet, Retrying.")
                                                worker.d.i(androidx.work.r_2.a_2.b_2())
                                            } else {
                                                worker.d.i(androidx.work.r_2.a_2.a_3())
                                            }
                                        }
                                    }
                                } else {
                                    logger.a(e6.b_2.a, "Constraints not met for delegate ${className}. Requesting retry.")
                                    // Unmet constraints end in b_2 without calling startWork.
                                    worker.d.i(androidx.work.r_2.a_2.b_2())
                                }
                            }
                        }
                    } else {
                        logger.b(e6.b_2.a, "No worker to delegate to.")
                        worker.d.i(androidx.work.r_2.a_2.a_3())
                    }
                }
            }
            2 -> (b as com.facebook.internal.o_2.a_2).a()
            3 -> `BannerAd$adPlayCallback$1`.c(b as BannerAd)
            4 -> io.bidmachine.c_2.a(b as io.bidmachine.c_2)
            5 -> LegacyPlayerControlView.a(b as LegacyPlayerControlView)
            6 -> {
                val fragment = b as InitEngineFragment
                val mode = fragment.mode
                // Modes 1 and 2 make the same call, and any other mode skips it; proceed() runs in
                // every case.
                if (mode == 1) {
                    InitEngineFragment.handleMode(fragment.modeTarget)
                } else if (mode == 2) {
                    InitEngineFragment.handleMode(fragment.modeTarget)
                }
                fragment.proceed()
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
                    presenter.isTesting = false
                    view.onSpeedTestStopped()
                    presenter.isTimerRunning = false
                    presenter.countDownTimer?.cancel()
                }
            }
            else -> (b as FragmentTransaction).commitNowAllowingStateLoss()
        }
    }
}
