package app.dispatch3

import com.applovin.impl.adview.a_2
import com.applovin.impl.q1_2
import io.bidmachine.media3.exoplayer.scheduler.RequirementsWatcher
import app.billing.AppConfig as IabController
import app.billing.PriceQueryCallback as LoadErrorForwarder
import billing.IabErrorCode
import app.playback.glue.DelegatingCallback
import app.playback.glue.PlaybackController
import ora.lib.antivirus.ui.activity.AntivirusMainActivity
import license2.IabLoadErrorCallback
import app.ui.listener4.DelegatingListener
import app.ads5.ActionRunnable

class ActivityDispatchRunnable(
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
                target as a_2
                a_2.q(target)
                return
            }

            2 -> {
                target as q1_2
                q1_2.A(target)
                return
            }

            3 -> {
                target as PlaybackController
                // The event and its callback share one event time, so both report the same moment.
                val eventTime = target.currentEventTime()
                target.sendEvent(
                    eventTime,
                    1028,
                    DelegatingCallback(eventTime, 0))

                // Release comes after sendEvent so the listeners still get this last event.
                target.listeners.release()
                return
            }

            4 -> {
                target as IabController.QueryCallback
                val errorCode = IabErrorCode.MISC
                ((target as LoadErrorForwarder).callback as IabLoadErrorCallback).onLoadError(errorCode)
                return
            }

            5 -> {
                target as RequirementsWatcher.c_2
                RequirementsWatcher.c_2.b(target)
                return
            }

            else -> {
                target as AntivirusMainActivity
                // A finishing activity shows nothing.
                if (target.isFinishing) {
                    return
                }

                // After state is saved, showing is deferred until resume by a new ActionRunnable
                // of type 5. resultsShown is set only when the results are shown right away.
                if (target.stateSaved) {
                    val runnable = ActionRunnable(target, 5)
                    target.runWhenResumed(runnable)
                    return
                } else {
                    val listener = DelegatingListener(target)
                    target.showResults(listener)
                    target.resultsShown = true
                }
                return
            }
        }
    }
}
