/*
 * Routes title-bar button clicks and list item clicks for several screens through one class, with
 * the constructor's target and kind deciding the work. onItemClick treats target as the license
 * debug screen and acts on item ids 1 and 3. onClick switches on kind: 5 opens the current cast
 * video in an external app, 6 shows the title operation dialog, and any other value opens empty
 * folder settings. Each path casts target to its own activity type, so target must match the kind
 * or id used.
 */
package app.media3

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.billing.AppConfig
import app.billing.ConsumeAllCallback
import app.ui.click.ThinkItemView
import com.google.android.gms.common.GoogleApiAvailability
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.license.ui.activity.ActivityCallback
import com.welvelix.license.ui.activity.DemoLicenseUpgradeActivity
import com.welvelix.license.ui.activity.LicenseDebugActivity
import ora.browser.filebrowser.ui.activity.CastDLNAVideoActivity
import ora.browser.filebrowser.ui.activity.MediaViewActivity
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity
import app.player.MediaUriProvider
import cast.photo.BaseCastViewFragment

class ActionDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : TitleBar.ButtonClickListener,
    ThinkItemView.OnItemClickListener {

    // The ironsource, BidMachine player and list-observer branches that stood here served SDK
    // internals and a cache list that nothing in the app hands this class to; they are gone.

    override fun onItemClick(position: Int, id: Int) {
        // The cast ignores kind, so item clicks only work when target is a LicenseDebugActivity.
        val licenseDebugActivity = target as LicenseDebugActivity
        if (id == 1) {
            // 0 is ConnectionResult.SUCCESS, so item 1 does nothing unless Play services are
            // available.
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(licenseDebugActivity) == 0) {
                val billing = AppConfig.getInstance()
                // The callback wraps the activity and is passed to AppConfig.runWhenReady.
                billing.runWhenReady(ConsumeAllCallback(billing, ActivityCallback(licenseDebugActivity)))
            }
        } else if (id == 3) {
            val intent = Intent(licenseDebugActivity, DemoLicenseUpgradeActivity::class.java)
            val skuConfig = licenseDebugActivity.intent.getStringExtra("sku_config")
            // TextUtils.isEmpty is true for null as well as an empty value, so a missing extra
            // shows the toast and starts no activity.
            if (TextUtils.isEmpty(skuConfig)) {
                Toast.makeText(licenseDebugActivity, "Must set INTENT_SKU_CONFIG when start LicenseDebugActivity.", Toast.LENGTH_LONG).show()
                return
            }
            // The value read under sku_config is forwarded under a different key, sku_config_json.
            intent.putExtra("sku_config_json", skuConfig)
            licenseDebugActivity.startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
            when (kind) {
                5 -> {
                    val activity = target as CastDLNAVideoActivity
                    val fragment: BaseCastViewFragment<*>? = activity.supportFragmentManager
                        .findFragmentByTag("VIDEO_FRAGMENT") as CastDLNAVideoActivity.VideoFragment?
                    // Playback stops while another app plays the video.
                    fragment?.pausePlayback()
                    var provider: MediaUriProvider? = null
                    // A provider exists only when the video fragment and its player are both
                    // present. Otherwise nothing is opened.
                    if (fragment != null) {
                        val controller = fragment.videoPlayManager
                        if (controller != null) {
                            provider = controller.dataProvider
                        }
                    }
                    if (provider != null) {
                        val indexFragment: BaseCastViewFragment<*>? = activity.supportFragmentManager
                            .findFragmentByTag("VIDEO_FRAGMENT") as CastDLNAVideoActivity.VideoFragment?
                        val uri: Uri? = provider.getUri(if (indexFragment == null) -1 else indexFragment.getCurrentVideoIndex())
                        val castFragment: BaseCastViewFragment<*>? = activity.supportFragmentManager
                            .findFragmentByTag("VIDEO_FRAGMENT") as CastDLNAVideoActivity.VideoFragment?
                        if (uri != null) {
                            // A null URI or a missing fragment leaves the click without effect.
                            castFragment?.openWithExternalApp(uri)
                        }
                    }
                }
                6 -> {
                    val activity = target as MediaViewActivity
                    // The dialog opens only while the select bar is hidden.
                    if (activity.selectBar.visibility != View.VISIBLE) {
                        val sharedPreferences: SharedPreferences? = activity.getSharedPreferences("file_browser", Context.MODE_PRIVATE)
                        // A null preferences object and a missing key both give view type 0, which
                        // is passed on as the int is_grid_view.
                        val viewType = sharedPreferences?.getInt("file_view_type", 0) ?: 0
                        val dialog = MediaViewActivity.TitleOperationDialogFragment()
                        val bundle = Bundle()
                        bundle.putInt("is_grid_view", viewType)
                        dialog.arguments = bundle
                        dialog.showDialog(activity, "TitleOperationDialogFragment")
                    }
                }
                else -> {
                    // Every kind other than 5 and 6 ends here, so target must then be an
                    // EmptyFolderMainActivity or the cast throws.
                    val context: Context = target as EmptyFolderMainActivity
                    context.startActivity(Intent(context, EmptyFolderSettingsActivity::class.java))
                }
            }
    }
}
