/*
 * Dispatches a posted action by its type code, casting the stored target to the class that branch
 * expects: a usage-stats access request (4), a purchase failure report (5), QR share image
 * generation (7), and by default a TabController applying its pending removes. A target of the
 * wrong class fails its branch with ClassCastException before any call is made.
 */
package app.dispatch3

import android.app.Activity
import app.billing.AppConfig as IabController
import app.browser.core.TabController
import ora.lib.codescan.ui.activity.CodeScanMainActivity
import ora.lib.codescan.ui.activity.ShareImageCallback
import app.permission.PermissionHelper
import codescan.CodeScanController

class DispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            // Types 0 to 3 and 6 were library internals (Room, AppLovin, the player controls' panel,
            // InMobi, Unity) that no app code posts: left out.
            4 -> {
                target as Activity
                PermissionHelper.requestUsageStatsAccess(target, 0, true)
                return
            }

            5 -> {
                target as IabController.PurchaseCallback
                target.onFailure(6)
                return
            }

            7 -> {
                target as CodeScanMainActivity.ShareOptionsDialog

                val activity = target.activity
                // A dialog with no activity generates no QR code and the run simply returns.
                if (activity != null) {
                    CodeScanController.getInstance().generateQrCode(activity, ShareImageCallback(target, activity))
                }
                return
            }

            else -> {
                target as TabController
                target.applyPendingRemoves()
                return
            }
        }
    }
}
