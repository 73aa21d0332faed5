package app.dispatch3

import aj.InvalidationClient
import android.app.Activity
import android.os.RemoteException
import android.util.Log
import com.applovin.impl.sdk.j_2
import com.applovin.impl.z7_2
import com.inmobi.media.d8_2
import com.unity3d.services.banners.BannerView
import app.billing.AppConfig as IabController
import app.ui.listener2.CollapsiblePanel
import app.browser.core.TabController
import ora.lib.codescan.ui.activity.CodeScanMainActivity
import ora.lib.codescan.ui.activity.ShareImageCallback
import app.permission.PermissionHelper
import codescan.CodeScanController

/**
 * Runs one action chosen by type; target must be of the class that branch casts to, or run throws
 * ClassCastException.
 */
class DispatchRunnable(
    val target: Any,
    val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                target as InvalidationClient
                try {
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
                return
            }

            1 -> {
                target as j_2
                z7_2.e(target)
                return
            }

            2 -> {
                target as CollapsiblePanel
                target.update()
                return
            }

            3 -> {
                target as d8_2
                d8_2.A(target)
                return
            }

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

            6 -> {
                target as BannerView
                BannerView.a(target)
                return
            }

            7 -> {
                target as CodeScanMainActivity.ShareOptionsDialog

                val activity = target.activity
                // A dialog without an activity shares nothing, since sharing needs an activity to
                // start from.
                if (activity != null) {
                    // The callback gets the same activity that was just checked, so it never sees
                    // a null one.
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
