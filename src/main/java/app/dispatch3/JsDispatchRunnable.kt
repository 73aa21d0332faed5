package app.dispatch3

import android.webkit.ValueCallback
import android.webkit.WebView
import app.pridaria.MediaDetector
import app.pridaria.SpecificJsCallback

class JsDispatchRunnable(
    val target: Any,
    val script: String,
    val type: Int,
    val owner: Any,
) : Runnable {

    /**
     * Fixes type 2 and stores the WebView in owner, so the else branch gets it as parameter.
     */
    constructor(view: WebView, detector: MediaDetector, script: String) : this(
        target = detector,
        script = script,
        type = 2,
        owner = view,
    )

    override fun run() {
        val target = target
        val script = script
        // The owner is the WebView.
        val parameter = owner
        when (type) {
            // Types 0 and 1 were library internals (Room, AppLovin) that no app code posts: left out.
            else -> {
                target as MediaDetector
                parameter as WebView
                MediaDetector.logger.debug("injectSpecificJs, url: ${parameter.url}")

                // debugLog grows only while config.debug is set, and each entry ends with a
                // newline.
                if (target.settings.debugEnabled) {
                    target.debugLog.append("injectSpecificJs begin, url: ${parameter.url}")
                        .append("\n")
                }

                // WebView.evaluateJavascript must be called on the UI thread. The result reaches
                // SpecificJsCallback asynchronously.
                // SpecificJsCallback implements the raw ValueCallback, so it is cast to the typed one.
                @Suppress("UNCHECKED_CAST")
                parameter.evaluateJavascript(script, SpecificJsCallback(target, parameter) as ValueCallback<String>)
                return
            }
        }
    }
}
