package app.dispatch3

import aj.InvalidationClient
import com.android.billingclient.api.Purchase
import com.applovin.impl.l2_2
import com.applovin.impl.p1_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import app.billing.AppConfig as IabController
import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter
import app.mvp.TagView
import app.ads5.AdRetryHelper as AdLoader

/**
 * Type picks the branch; first and second must match that branch's casts, in that order.
 */
class PairDispatchRunnable(
    val type: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                first as InvalidationClient
                val tables = second as Array<String>
                tables.copyOf()
                throw NullPointerException()
            }

            1 -> {
                first as AdLoader
                second as AdLoader.RetryCallback
                // The retry count is logged before retry is called, so it shows the count for the
                // previous attempt.
                AdLoader.LOGGER.debug("==> retryAd, retriedTimes: ${first.retryCount}")
                second.onRetry()
                return
            }

            2 -> {
                first as AppLovinNativeAdEventListener
                second as AppLovinNativeAd
                l2_2.o(first, second)
                return
            }

            3 -> {
                first as com.applovin.impl.adview.g_2
                second as Runnable
                p1_2.f(first, second)
                return
            }

            4 -> {
                val firebaseMessaging = first as FirebaseMessaging
                val taskCompletionSource = second as TaskCompletionSource<Any?>

                // Any exception is put on the task instead of escaping run, so whoever waits on
                // the task sees the failure.
                try {
                    taskCompletionSource.setResult(firebaseMessaging.a())
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                }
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
                // The view can be null, for example once it is detached, and then nothing is
                // called.
                val view = first.view as TagView?
                view?.clearTags()
                return
            }
        }
    }
}
