/*
 * Runs one of four actions on the thread it is posted to: opening the boot app manager, parsing a
 * media-list JSON string from a web page bridge and logging what was found, showing IP location
 * text on a speed-test view, or making two text views visible.
 */
package app.task

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.device.FileUtils
import app.pridaria.MediaDetector
import browser.web.file.ora.R
import contract.NetworkSpeedTestView
import display.model.ServiceHolder
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter
import ora.lib.oblebex.ui.activity.WebBrowserActivity
import org.json.JSONException
import org.json.JSONObject
import permission.HuaweiPermissionUtil

/**
 * Dispatches on kind. Target and payload are cast to the types each branch expects, so a
 * mismatched pair throws ClassCastException when run. Any kind other than 3, 4 and 9 falls to the last
 * branch.
 */
class ActionRunnable(val kind:Int, val target:Any?, val payload:Any?):java.lang.Runnable {
    override fun run() {
        when (kind) {
            // Kinds 0, 1, 2 and 5 to 8 were library internals (WorkManager, the player's audio sink,
            // Facebook, Vungle, BidMachine) that no app code posts: left out.
            3 -> {
                val util = target as HuaweiPermissionUtil
                val activity = payload as Activity
                val log = HuaweiPermissionUtil.log
                // Opens the boot app manager from the given activity.
                util.openBootAppManager(activity)
            }
            4 -> {
                val bridge = target as MediaDetector.MediaJsBridge
                val json = payload as String
                val webView = bridge.webView
                // When the bridge has no web view, the JSON is not parsed and nothing is logged.
                if (webView != null) {
                    var e : JSONException? = null
                    val list = ArrayList<JSONObject>()
                    try {
                        val obj = JSONObject(json)
                        var webUrl = obj.optString("web_url")
                        val indexOf = webUrl.indexOf("#")
                        // The check is > 0 rather than >= 0, so a URL that starts with "#" is kept
                        // whole. For example, "a/b#top" becomes "a/b".
                        if (indexOf > 0) {
                            webUrl = webUrl.substring(0, indexOf)
                        }
                        var title = obj.optString("title")
                        val author = obj.optString("author")
                        // An empty title falls back to the web view's title. A title longer than
                        // 80 characters keeps its first 79, so a 100-character title becomes 79
                        // characters, while one of exactly 80 is kept as it is.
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
                            // Entries are counted; their fields are read but only the entries are kept
                            for (i in 0 until length) {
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
                                // Unlike the optString reads, getInt throws when "type" is missing
                                // or not a number. This ends parsing of the whole list and leads
                                // to the error log below.
                                val type = jsonObject.getInt("type")
                                list.add(jsonObject)
                            }
                        }
                    } catch (ex: JSONException) { e = ex }
                    // A parse error skips the result logging and falls through to the error log.
                    if (e == null) {
                        val tag = bridge.tag
                        try {
                            // Both outcomes return, so the error log below is reached only after a
                            // parse error.
                            if (!list.isEmpty()) {
                                val logger = MediaDetector.logger
                                logger.debug("$tag Media Fetched. Size: ${list.size}")
                                logger.debug("==> onMediaFetched")
                                return
                            }
                            MediaDetector.logger.debug("$tag No media list")
                            return
                        } catch (ex: JSONException) { e = ex }
                    }
                    // Logs the parse exception with no message.
                    MediaDetector.logger.error(null, e)
                }
            }
            9 -> {
                val callback = target as NetworkSpeedTestPresenter.NetworkInfoCallback
                val info = payload as ServiceHolder
                // If the presenter has no view, nothing is shown.
                val view = callback.outer.view as NetworkSpeedTestView?
                if (view != null) {
                    var first = info.notifier
                    // Each missing field shows the localized "unknown" text instead of null.
                    if (first == null) {
                        first = view.getContext().getString(R.string.text_unknown)
                    }
                    var second = info.appContext
                    if (second == null) {
                        second = view.getContext().getString(R.string.text_unknown)
                    }
                    view.showIpLocationInfo(first as String, second as String)
                }
            }
            else -> {
                val firstView = target as TextView
                val secondView = payload as TextView
                val log = WebBrowserActivity.LOG
                // Both views are made visible together. Their visibility is never hidden again
                // here.
                firstView.visibility = View.VISIBLE
                secondView.visibility = View.VISIBLE
            }
        }
    }
}
