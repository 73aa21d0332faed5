package app.dispatch2;

import android.webkit.WebView;

import org.json.JSONObject;

import app.pridaria.M3u8InjectCallback;

/**
 * 携带两个引用、按分发码执行动作的 Runnable。
 */
public final class SwitchRunnableFour implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * 构造 SwitchRunnableFour。
     *
     * @param kind   用来区分调用点的分发码。
     * @param first  第一个携带引用。
     * @param second 第二个携带引用。
     */
    public SwitchRunnableFour(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * 按分发码执行对应的动作。
     */
    @Override
    public final void run() {
        int caseCode = kind;
        Object ref = first;
        Object aux = second;
        // 0 (InMobi), 1 (ironSource test suite banner), 3 (BidMachine GAM interstitial) and the default
        // (media3 DRM session event) were SDK internals that no app code creates.
        if (caseCode == 0x2) {
            WebView webView = (WebView) ref;
            String m3u8Url = (String) aux;
            {
                // 在网页中注入内容；URL 作为转义后的 JS 字符串传入
                String jsUrl = "javascript:onM3U8Fetched(" + JSONObject.quote(m3u8Url) + ")";
                // WebView calls must be made on its UI thread, so this runnable has to be posted
                // there.
                webView.evaluateJavascript(jsUrl, new M3u8InjectCallback());
            }
        }
    }
}
