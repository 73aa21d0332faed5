package app.dispatch3

import app.billing.AppConfig as IabController
import app.billing.PriceQueryCallback as LoadErrorForwarder
import billing.IabErrorCode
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
            // Types 0 to 3 and 5 were library internals (Room, AppLovin, the player's analytics,
            // BidMachine) that no app code posts: left out.
            4 -> {
                target as IabController.QueryCallback
                val errorCode = IabErrorCode.MISC
                ((target as LoadErrorForwarder).callback as IabLoadErrorCallback).onLoadError(errorCode)
                return
            }

            else -> {
                target as AntivirusMainActivity
                // A finishing activity shows nothing.
                if (target.isFinishing) {
                    return
                }

                // After state is saved, showing is deferred until resume by a new ActionRunnable
                // of type 5. Otherwise the interstitial comes first and the results follow it.
                if (target.supportFragmentManager.isStateSaved) {
                    val runnable = ActionRunnable(target, 5)
                    target.runWhenResumed(runnable)
                    return
                } else {
                    val listener = DelegatingListener(target)
                    target.showInterstitialThen(listener)
                }
                return
            }
        }
    }
}
