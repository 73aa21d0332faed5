/*
 * Dispatches on type with two stored values cast per branch: type 1 logs the retry count and fires
 * an ad retry callback, type 5 hands a Purchase to a purchase callback's onSuccess, and any other
 * type clears the tags shown by an edit-URL presenter's view.
 */
package app.dispatch3

import com.android.billingclient.api.Purchase
import app.billing.AppConfig as IabController
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter
import app.mvp.TagView
import app.ads5.AdRetryHelper as AdLoader

class PairDispatchRunnable(
    val type: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            // Types 0, 2, 3 and 4 were library internals (Room, AppLovin, Firebase Messaging) that no
            // app code posts: left out.
            1 -> {
                first as AdLoader
                second as AdLoader.RetryCallback
                AdLoader.LOGGER.debug("==> retryAd, retriedTimes: ${first.retryCount}")
                second.onRetry()
                return
            }

            5 -> {
                first as IabController.PurchaseCallback
                second as Purchase
                first.onSuccess(second)
                return
            }

            else -> {
                first as WebBrowserEditUrlPresenter
                // A null view skips clearing, while a non-null view of another class throws
                // ClassCastException.
                val view = first.view as TagView?
                view?.clearTags()
                return
            }
        }
    }
}
