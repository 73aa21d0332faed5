package app.media3

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.ironsource.js_2
import com.welvelix.common.ui.view.TitleBar
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.media3.common.util.ListenerSet
import io.bidmachine.utils.lazy.LazyValue
import ora.browser.filebrowser.ui.activity.CastDLNAVideoActivity
import ora.browser.filebrowser.ui.activity.MediaViewActivity
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity
import app.interstitial.CollectionUtils2
import app.ui.fastscroll.formatDuration
import app.cache.key.TimedCacheKey
import app.player.PlayerController
import app.player.MediaUriProvider
import cast.photo.BaseCastViewFragment
import cachelist.ListViewBinding
import cachelist.SelectedSelector
import cachelist.TotalSelector
import events.EventSource

/**
 * One class serves several callback interfaces. Kind picks the branch, and target must be of the
 * type that branch casts it to.
 */
class ActionDispatcher(@JvmField val target: Any, @JvmField val kind: Int) : EventSource.Listener,
    com.ironsource.mediationsdk.p_2.c_2, LazyValue<Any?>, ListenerSet.Event<Any?>, TitleBar.ButtonClickListener,
    androidx.lifecycle.u_2<Any?> {

    override fun a(s: String?) {
        js_2.b(target as kotlin.jvm.internal.h0_2, s)
    }

    override fun onClick(v: View?) {
            // Kind 5 and kind 6 have their own branches. Every other kind opens the empty-folder
            // settings screen.
            when (kind) {
                5 -> {
                    val activity = target as CastDLNAVideoActivity
                    activity.prepareCast()
                    val fragment: BaseCastViewFragment? = activity.supportFragmentManager
                        .findFragmentByTag("VIDEO_FRAGMENT") as CastDLNAVideoActivity.VideoFragment?
                    var provider: MediaUriProvider? = null
                    // A provider exists only when the video fragment and its controller are both
                    // present. Otherwise nothing is cast.
                    if (fragment != null) {
                        val controller: PlayerController? = fragment.controller
                        if (controller != null) {
                            provider = controller.uriProvider
                        }
                    }
                    if (provider != null) {
                        val indexFragment: BaseCastViewFragment? = activity.supportFragmentManager
                            .findFragmentByTag("VIDEO_FRAGMENT") as CastDLNAVideoActivity.VideoFragment?
                        val uri: Uri? = provider.getUri(if (indexFragment == null) -1 else indexFragment.getCurrentIndex())
                        val castFragment: BaseCastViewFragment? = activity.supportFragmentManager
                            .findFragmentByTag("VIDEO_FRAGMENT") as CastDLNAVideoActivity.VideoFragment?
                        castFragment?.castUri(uri)
                    }
                }
                6 -> {
                    val activity = target as MediaViewActivity
                    // The options dialog opens only while the edit bar is hidden.
                    if (activity.editBar.visibility != View.VISIBLE) {
                        val sharedPreferences: SharedPreferences? = activity.getSharedPreferences("file_browser", 0)
                        // Falls back to view type 0 when preferences or the key are absent.
                        val viewType = sharedPreferences?.getInt("file_view_type", 0) ?: 0
                        val dialog = MediaViewActivity.TitleOperationDialogFragment()
                        val bundle = Bundle()
                        bundle.putInt("is_grid_view", viewType)
                        dialog.arguments = bundle
                        dialog.showDialog(activity, "TitleOperationDialogFragment")
                    }
                }
                else -> {
                    val context: Context = target as EmptyFolderMainActivity
                    context.startActivity(Intent(context, EmptyFolderSettingsActivity::class.java))
                }
            }
    }
    /**
     * Kind 2 reads through c_2. Every other kind treats target as a String.
     */
    override fun get(): Any? = when (kind) {
        2 -> io.bidmachine.c_2.d(target as io.bidmachine.c_2)
        else -> io.bidmachine.b1_2.b(target as String)
    }

    override fun invoke(v: Any?) {
        when (kind) {
            // Kind 0 forwards the PlayerInfo state. Every other kind dispatches through
            // SimpleBasePlayer.
            0 -> { val p = target as PlayerInfo; (v as PlayerEvents.PlayerCallback).onStateChanged(p.state) }
            else -> SimpleBasePlayer.g0(target as SimpleBasePlayer.State, v as Player.Listener)
        }
    }

    override fun a(p0: Any?) {
        val listView = target as ListViewBinding
        val list = p0 as List<*>
        // The loading view is always hidden. An empty list shows only the empty view, and a
        // non-empty list shows only the content.
        listView.loadingView.visibility = View.GONE
        listView.emptyView.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        listView.contentView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        // Sorting a new ArrayList leaves the incoming list in its original order.
        val sortedList = ArrayList(list)
        sortedList.sort(io.bidmachine.media3.exoplayer.trackselection.a_2(1))
        // Both sums start at 0L, so an empty list yields totals of 0.
        val total = CollectionUtils2.sumBy(sortedList, 0L, TotalSelector()) as Long
        listView.selectedTotal = CollectionUtils2.sumBy(sortedList, 0L, SelectedSelector()) as Long
        listView.totalText.text = formatDuration(total)
        val emptyItems = ArrayList<TimedCacheKey>()
        // The adapter gets an empty list now. The sorted list goes to a task posted 200 ms later.
        listView.adapter.submitItems(emptyItems)
        listView.rootView.postDelayed(com.applovin.impl.mediation.ads.e_2(8, listView, sortedList), 200L)
    }


}
