/*
 * A WebView that passes vertical finger drags to an enclosing nested-scrolling parent before and
 * after scrolling its own page, and learns the page's content height from injected script. Touch
 * handling keeps lastY and the two offset arrays between events, so ACTION_DOWN must come first to
 * set lastY and start the nested scroll. After each page load the client runs two scripts that
 * call back through the JsInternal bridge; the bridge writes contentHeight and viewHeight, which
 * getWebContentHeight reads. All nested-scroll calls go through one NestedScrollingChildHelper
 * with the touch type 0.
 */
package webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.view.ThWebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import app.core3.Logger2;

public class NestedWebView extends ThWebView implements NestedScrollingChild {

    public static final Logger2 logger = new Logger2("NestedWebView2");
    /**
     * Page height in physical pixels as last reported by script; 0 until the first report.
     */
    public float contentHeight = 0.0f;
    /**
     * View height captured at the same moment as contentHeight.
     */
    public float viewHeight = 0.0f;
    /**
     * Touch y of the previous event, adjusted for how far the view moved in the window.
     */
    public int lastY;
    /**
     * Reused output arrays: the parent's consumed distances and the view's shift in the window,
     * filled by the helper on each dispatch.
     */
    public final int[] consumedScroll = new int[2];
    public final int[] scrollOffset = new int[2];
    public final NestedScrollingChildHelper nestedHelper = new NestedScrollingChildHelper(this);
    public boolean isDragging;

    public NestedWebView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);

        // The injected scripts need JavaScript, and they call the bridge by the name "JsInternal".
        this.getSettings().setJavaScriptEnabled(true);
        this.addJavascriptInterface(new JsBridge(this), "JsInternal");

        // WebViewClient
        if(context instanceof FragmentActivity){
            // The page-load injection is installed only for FragmentActivity contexts, since the
            // client is built from one.
            this.setWebViewClient(new PageInjectionClient((FragmentActivity) context));
        }
    }

    /**
     * Returns the height JsBridge last stored, in physical pixels.
     */
    public float getWebContentHeight(){
        return contentHeight;
    }

    // The callback is not kept.
    public void setNestedWebViewCallback(Listener listener){
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Type 0 is the touch type, matching startNestedScroll and stopNestedScroll here.
        return this.nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return this.nestedHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return this.nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final boolean onTouchEvent(MotionEvent mEv) {
        switch(mEv.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
                // Start of a gesture: record y and ask ancestors to take part in vertical
                // scrolling.
                int rawY = (int) mEv.getY();
                this.lastY=rawY;
                this.startNestedScroll(SCROLL_AXIS_VERTICAL);
                this.isDragging=true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.isDragging=false;
                this.stopNestedScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                int[] consumed = this.consumedScroll;
                int[] offset = this.scrollOffset;
                int y = (int) mEv.getY();
                int dy = this.lastY - y;

                // Positive dy means the finger moved up. Example: lastY 300 and y 280 give dy 20;
                // if the parent takes 15 in pre-scroll, 5 is left for the page.
                int unconsumedDy = this.dispatchNestedPreScroll(0,dy, consumed, offset) ? dy - consumed[1] : dy;
                if (this.isDragging) {
                    // Subtracting the window offset keeps lastY in the view's new frame after the
                    // parent moved it, so the next dy does not count that shift again.
                    int rawY2=y-offset[1];
                    this.lastY=rawY2;
                    // Only the leftover distance is offered, as unconsumed, with nothing reported
                    // as consumed by this view.
                    if(this.dispatchNestedScroll(0,0,0,unconsumedDy,offset)){
                        this.lastY=rawY2-offset[1];
                        break;
                    }
                    break;
                }
            // A move while not dragging falls through to here and only reaches the WebView's own
            // handling.
            default:
        }
        // Every event also goes to the WebView, so it still scrolls its content and handles taps
        // itself.
        return super.onTouchEvent(mEv);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return this.nestedHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        this.nestedHelper.stopNestedScroll(0);
    }

    public interface Listener  {
    }

    public static class PageInjectionClient extends ThWebView.BaseWebViewClient {
        @Override
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);

            // Installs one ResizeObserver per document, marked on the body, plus a one-second
            // timer; both report body.scrollHeight to onGetContentHeight.
            String js = ""
                + "(function() {\n"
                + "    var jsLog = function(msg) {\n"
                + "        console.log(msg);\n"
                + "        JsInternal.jsLog(msg);\n"
                + "    };\n"
                + "\n"
                + "    var report_content_height = function() {\n"
                + "         //jsLog(\"==> resize, body.scrollHeight: \" + document.body.scrollHeight);\n"
                + "         JsInternal.onGetContentHeight(document.body.scrollHeight);\n"
                + "    };\n"
                + "\n"
                + "    if (document.body.bw_sizeObserver === undefined) {\n"
                + "        var observer = new ResizeObserver(report_content_height);\n"
                + "        document.body.bw_sizeObserver = observer;\n"
                + "        observer.observe(document.body);\n"
                + "        setInterval(report_content_height, 1000);\n"
                + "        jsLog('inject observer');\n"
                + "\n"
                + "    } else {\n"
                + "        jsLog('already has observer');\n"
                + "    }\n"
                + "})();";
            webView.evaluateJavascript(js, null);

            // Normalizes the theme-color meta content through a canvas fillStyle and reports it,
            // or null when the page has none.
            js = ""
                + "(function() {\n"
                + "    function standardizeColor(cssColor) {\n"
                + "        var canvasElement = document.createElement(\"canvas\");\n"
                + "        var ctx = canvasElement.getContext(\"2d\");\n"
                + "        ctx.fillStyle = cssColor;\n"
                + "        var c = ctx.fillStyle;\n"
                + "        canvasElement.remove();\n"
                + "        return c;\n"
                + "    }\n"
                + "\n"
                + "    var themeColor = document.head.querySelector(\"[name~=theme-color][content]\");\n"
                + "    if (themeColor !== null) {\n"
                + "        JsInternal.onGetThemeColor(standardizeColor(themeColor.content));\n"
                + "\n"
                + "    } else {\n"
                + "        JsInternal.onGetThemeColor(null);\n"
                + "    }\n"
                + "})();\n";
            webView.evaluateJavascript(js, null);
        }

        public PageInjectionClient(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }
    }
}
