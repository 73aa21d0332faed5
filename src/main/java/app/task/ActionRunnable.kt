package app.task

import android.app.Activity
import android.media.AudioTrack
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.work.r_2
import browser.web.file.ora.R
import com.google.android.gms.ads.LoadAdError
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import app.device.FileUtils
import app.core.LogMessageBuilder
import app.pridaria.MediaDetector
import audio.AudioTrackSink
import display.model.ServiceHolder
import events.EventConfig
import future.PendingFuture
import io.bidmachine.media3.exoplayer.MediaSourceList
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import ora.lib.oblebex.ui.activity.WebBrowserActivity
import org.json.JSONException
import org.json.JSONObject
import permission.HuaweiPermissionUtil
import player.PlayRequestCallback
import sync.ReleaseCondition

/**
 * Dispatches on kind. Target and payload are cast to the types each branch expects, so a
 * mismatched pair throws ClassCastException when run. Any kind outside 0 to 9 falls to the last
 * branch.
 */
class ActionRunnable(val kind:Int, val target:Any?, val payload:Any?):java.lang.Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = payload as PendingFuture<*>
                // Reading worker.c and completing worker.d happen under the same lock on worker.b,
                // so no other code holding that lock can run between them.
                synchronized(worker.b) {
                    if (worker.c) {
                        val tag = WorkerTags.tag
                        worker.d.set(r_2.a_2.b_2())
                    } else {
                        // When worker.c is false, worker.d takes innerFuture's result rather than
                        // being set directly.
                        worker.d.setFuture(innerFuture)
                    }
                }
            }
            1 -> {
                val audioTrack = target as AudioTrack
                val task = payload as ReleaseCondition
                val releaseLock = AudioTrackSink.releaseLock
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    task.open()
                    // The decrement and the zero check share releaseLock, so two releases
                    // finishing together cannot both miss or both hit zero.
                    synchronized(AudioTrackSink.releaseLock) {
                        --AudioTrackSink.pendingReleaseCount
                        // The executor is shut down and nulled only when the last pending release
                        // finishes. The !! assumes it is still set while the count was positive.
                        if (AudioTrackSink.pendingReleaseCount == 0) {
                            AudioTrackSink.releaseExecutor!!.shutdown()
                            AudioTrackSink.releaseExecutor = null
                        }
                    }
                }
            }
            2 -> {
                com.facebook.appevents.r_2.b(target)
                val level = EventConfig.level
                throw NullPointerException() // crash
            }
            3 -> {
                val util = target as HuaweiPermissionUtil
                val activity = payload as Activity
                val log = HuaweiPermissionUtil.log
                util.openBootAppManager(activity)
            }
            4 -> {
                val bridge = target as MediaDetector.MediaJsBridge
                val json = payload as String
                val webView = bridge.webView
                if (webView != null) {
                    var e : JSONException? = null
                    val list = ArrayList<LogMessageBuilder>()
                    try {
                        val obj = JSONObject(json)
                        var webUrl = obj.optString("web_url")
                        // Only a '#' after position 0 cuts the URL. "a#b" becomes "a", while "#x"
                        // is kept whole because indexOf returns 0.
                        val indexOf = webUrl.indexOf("#")
                        if (indexOf > 0) {
                            webUrl = webUrl.substring(0, indexOf)
                        }
                        var title = obj.optString("title")
                        val author = obj.optString("author")
                        // An empty title falls back to webView's page title. Titles longer than 80
                        // characters keep their first 79, and exactly 80 is left as is.
                        if (TextUtils.isEmpty(title)) {
                            title = webView.title
                        } else if (title.length > 80) {
                            title = title.substring(0, 79)
                        }
                        FileUtils.sanitizeFileName(title)
                        val groupM3U8Url = obj.optString("group_m3u8_url")
                        val headers = obj.optString("headers")
                        TextUtils.isEmpty(headers)
                        val array = obj.optJSONArray("media_list")
                        if (array != null) {
                            val length = array.length()
                            // Entries are counted; their fields are read but not stored
                            for (i in 0 until length) {
                                val item = LogMessageBuilder()
                                val jsonObject = array.getJSONObject(i)
                                val url = jsonObject.optString("url")
                                val isM3U8 = jsonObject.optBoolean("is_m3u8")
                                val thumbnailUrl = jsonObject.optString("thumbnail_url")
                                if (!TextUtils.isEmpty(thumbnailUrl)) {
                                    val startsWith = thumbnailUrl.startsWith("data:")
                                }
                                val audioUrl = jsonObject.optString("audio_url")
                                TextUtils.isEmpty(audioUrl)
                                val videoDuration = jsonObject.optString("video_duration")
                                // getInt throws JSONException when "type" is missing or not a
                                // number. That abandons the whole message, and the exception is
                                // logged below.
                                val type = jsonObject.getInt("type")
                                list.add(item)
                            }
                        }
                        // webUrl is passed on only when it is non-empty and media_list was read
                        // without error.
                        if (!TextUtils.isEmpty(webUrl)) {
                            PlayRequestCallback.onUrl(webUrl)
                        }
                    } catch (ex: JSONException) { e = ex }
                    if (e == null) {
                        val tag = bridge.tag
                        try {
                            // Both outcomes return, so the error log below is reached only after a
                            // parse failure.
                            if (!list.isEmpty()) {
                                val logger = MediaDetector.logger
                                logger.debug("$tag Media Fetched. Size: ${list.size}")
                                bridge.outer.loadingController!!.javaClass
                                logger.debug("==> onMediaFetched")
                                return
                            }
                            MediaDetector.logger.debug("$tag No media list")
                            return
                        } catch (ex: JSONException) { e = ex }
                    }
                    MediaDetector.logger.error(null, e)
                }
            }
            5 -> {
                BaseAd.b(target as BaseAd, payload as VungleError)
            }
            6 -> {
                io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2.a(
                    target as io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.a_2.b_2,
                    payload as LoadAdError
                )
            }
            7 -> {
                MediaSourceList.a_2.e(target as MediaSourceList.a_2, payload as Pair<*, *>)
            }
            8 -> {
                io.bidmachine.rendering.internal.adform.video.a_2.b_2.a(
                    target as io.bidmachine.rendering.internal.adform.video.a_2.b_2,
                    payload as Uri
                )
            }
            9 -> {
                val callback = target as NetworkSpeedTestPresenter.NetworkInfoCallback
                val info = payload as ServiceHolder
                val view = callback.outer.view
                if (view != null) {
                    // A null notifier or appContext is shown as the text_unknown string. Nothing
                    // is shown when the view is null.
                    var first = info.notifier
                    if (first == null) {
                        first = view.getContext().getString(R.string.text_unknown)
                    }
                    var second = info.appContext
                    if (second == null) {
                        second = view.getContext().getString(R.string.text_unknown)
                    }
                    view.showNetworkInfo(first, second)
                }
            }
            else -> {
                val firstView = target as TextView
                val secondView = payload as TextView
                val log = WebBrowserActivity.LOG
                firstView.visibility = View.VISIBLE
                secondView.visibility = View.VISIBLE
            }
        }
    }
}
