package app.tasks;

import android.text.TextUtils;
import android.webkit.WebView;

import com.applovin.impl.adview.p_2;

import app.core3.AppContext;
import app.pridaria.MediaDetector;
import app.settings2.AssetReader;
import module.DetectModuleConfig;

/**
 * Background steps of the media detector; the kind says which. Kind 2 is the only one an app file
 * posts.
 */
public final class DetectorTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DetectorTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The site's own script has run: the common script follows, the one stored from
                // the config server when there is one, else the bundled copy (as InjectJsTask
                // picks it for pages without a script of their own).
                MediaDetector detector = (MediaDetector) target;
                WebView webView = (WebView) arg;
                AssetReader reader = detector.detectConfig;
                String commonJs = DetectModuleConfig.detectModulesTag.getString(reader.context, "common_js", null);
                String script = detector.rewriteConsoleLog(TextUtils.isEmpty(commonJs) ? reader.readAsset("js/common.js") : commonJs);
                AppContext.runOnUiThread(new p_2(webView, detector, script));
                break;
            }
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
