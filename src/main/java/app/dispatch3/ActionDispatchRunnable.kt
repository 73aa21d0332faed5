package app.dispatch3

import aj.InvalidationClient
import android.app.Activity
import com.inmobi.media.v4_2
import com.inmobi.media.w3_2
import com.unity3d.services.banners.view.ScarBannerContainer
import io.bidmachine.rendering.ad.view.AdView
import ora.lib.toolbar.service.ToolbarService
import app.permission.PermissionHelper

/**
 * Type selects the action; target must match that branch's cast or run throws ClassCastException.
 */
class ActionDispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                target as InvalidationClient
                throw UninitializedPropertyAccessException("lateinit property observer has not been initialized")
            }

            1 -> {
                target as w3_2
                v4_2.a(target)
                return
            }

            2 -> {
                target as Activity
                PermissionHelper.openAccessibilitySettings(target)
                return
            }

            3 -> {
                target as ScarBannerContainer
                ScarBannerContainer.a(target)
                return
            }

            4 -> {
                target as AdView
                AdView.o(target)
                return
            }

            else -> {
                target as ToolbarService
                try {
                    // The fixed id 180702 means each post replaces the earlier notification with
                    // that id.
                    target.getNotificationManager().notify(
                        180702,
                        target.notification)
                } catch (e: Exception) {
                    // A failing notify is logged and swallowed, so run still returns normally.
                    ToolbarService.LOG.error(null, e)
                }
                return
            }
        }
    }
}
