/*
 * Probes a URL with a GET through the shared OkHttp client, wrapped by Firebase Performance
 * monitoring, and sends referer and user-agent headers. It then checks the response's content
 * type. If the status is 200 to 399 and the type contains an HLS playlist or plain/HTML text
 * marker, it posts a MediaFoundTask carrying the host, content type, URL and web view to
 * AppContext. Non-HTTP URLs and I/O failures are logged, not thrown.
 */
package app.pridaria

import android.text.TextUtils
import android.webkit.WebView
import app.core3.AppContext
import app.media2.InstanceHolder
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import qd.MediaFoundTask
import java.io.IOException
import java.util.Locale
import java.util.NoSuchElementException

/**
 * Requests a URL and reports it when its content type looks like an HLS playlist or text.
 */
class MediaProbeTask(
    val host: MediaDetector,
    val webView: WebView,
    val url: String,
    val userAgent: String,
    val referer: String,
) : Runnable {
    override fun run() {
        val client = InstanceHolder.getSharedInstance()
        val link = url

        // toHttpUrl throws IllegalArgumentException for malformed or non-http(s) strings, so
        // mapping that to null sends those URLs to the warning branch instead of crashing the
        // runnable.
        val u = try {
            link.toHttpUrl()
        } catch (e: IllegalArgumentException) {
            null
        }

        val log = MediaDetector.LOG
        if (u == null) {
            log.warn("Not http url: $url")
        } else {
            // The referer value is sent under both header spellings.
            val request = Request.Builder()
                .addHeader("referer", referer)
                .addHeader("referrer", referer)
                .addHeader("user-agent", userAgent)
                .url(u)
                .build()

            try {
                // use closes the response on every exit, including the early returns below, which
                // releases the connection.
                FirebasePerfOkHttpClient.execute(client.newCall(request)).use {
                    val body = it.body ?: return
                    body.contentType() ?: return

                    val code = it.code
                    // A status such as 404 or 500 ends the probe silently without reporting
                    // anything.
                    if (code < 200 || code >= 400) {
                        return
                    }

                    val contentType = body.contentType() ?: return
                    // Matching below is by substring on the lowercased type, so
                    // "application/x-mpegURL; charset=UTF-8" still matches.
                    val typeStr = contentType.toString()
                        .lowercase(Locale.getDefault())
                        .lowercase(Locale.getDefault())
                    if (!TextUtils.isEmpty(typeStr)) {
                        if (typeStr.contains("application/vnd.apple.mpegurl") ||
                            typeStr.contains("application/x-mpegurl") ||
                            typeStr.contains("vnd.apple.mpegurl") ||
                            typeStr.contains("applicationnd.apple.mpegurl") ||
                            typeStr.contains("text/html") ||
                            typeStr.contains("text/plain")
                        ) {
                            AppContext.post(MediaFoundTask(host, contentType, link, webView, 1))
                        }
                    }
                }
            } catch (e: IOException) {
                log.error("request contentType failed", e)
            } catch (e: NoSuchElementException) {
                log.error("request contentType failed", e)
            } catch (e: Exception) {
                // Only URI syntax failures are logged; anything else propagates
                when {
                    e::class.java.simpleName.contains("URISyntaxException") -> log.error(null, e)
                    else -> throw e
                }
            }
        }
    }
}
