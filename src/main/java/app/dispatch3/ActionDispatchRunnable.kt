/*
 * Runs one of two posted UI actions picked by type, casting the target to match: type 2 opens
 * accessibility settings from an Activity, and any other type re-posts a ToolbarService
 * notification under a fixed id.
 */
package app.dispatch3

import android.app.Activity
import ora.lib.toolbar.service.ToolbarService
import app.permission.PermissionHelper

class ActionDispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            // Types 0, 1, 3 and 4 were library internals (Room, InMobi, Unity, BidMachine) that no app code posts: left out.
            2 -> {
                target as Activity
                PermissionHelper.openAccessibilitySettings(target)
                return
            }

            else -> {
                target as ToolbarService
                try {
                    target.getNotificationManager().notify(
                        180702,
                        target.notification)
                } catch (e: Exception) {
                    // An Exception from notify is logged here and not rethrown.
                    ToolbarService.LOG.error(null, e)
                }
                return
            }
        }
    }
}
