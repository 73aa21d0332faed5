package app.dispatch3

import com.google.android.gms.ads.LoadAdError
import io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.a_2
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.model.Error
import app.util.AllFilesAccessHelper

/**
 * Type picks the branch; first and second must match its casts.
 */
class LoadErrorDispatchRunnable(
    val type: Int,
    val first: Any,
    val second: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                first as SqlCallbackHolder
                second as String
                throw NullPointerException()
            }

            1 -> {
                first as a_2.b_2
                second as LoadAdError
                a_2.b_2.b(first, second)
                return
            }

            2 -> {
                first as AdView
                second as Error
                AdView.v(first, second)
                return
            }

            else -> {
                first as AllFilesAccessHelper.Request
                second as String
                // Passes second together with the request's state as read at this moment.
                AllFilesAccessHelper.report(second, first.getState())
                return
            }
        }
    }
}
