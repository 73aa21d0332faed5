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
    public float contentHeight = 0.0f;
    public float viewHeight = 0.0f;
    public int lastY;
    public final int[] consumedScroll = new int[2];
    public final int[] scrollOffset = new int[2];
    public final NestedScrollingChildHelper nestedHelper = new NestedScrollingChildHelper(this);
    public boolean isDragging;

    public NestedWebView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);

        this.getSettings().setJavaScriptEnabled(true);
        this.addJavascriptInterface(new JsBridge(this), "JsInternal");

        // WebViewClient
        if(context instanceof FragmentActivity){
            this.setWebViewClient(new PageInjectionClient((FragmentActivity) context));
        }
    }

    public float getWebContentHeight(){
        return contentHeight;
    }

    // The callback is not kept.
    public void setNestedWebViewCallback(Listener listener){
    }

    @Override
    public final boolean dispatchNestedFling(float f11, float f12, boolean z11) {
        return this.nestedHelper.dispatchNestedFling(f11, f12, z11);
    }

    @Override
    public final boolean dispatchNestedPreFling(float f11, float f12) {
        return this.nestedHelper.dispatchNestedPreFling(f11, f12);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int i11, int i12, int[] iArr, int[] iArr2) {
        return this.nestedHelper.dispatchNestedPreScroll(i11, i12, iArr, iArr2, 0);
    }

    @Override
    public final boolean dispatchNestedScroll(int i11, int i12, int i13, int i14, int[] iArr) {
        return this.nestedHelper.dispatchNestedScroll(i11, i12, i13, i14, iArr, 0);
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
                int[] iArr = this.consumedScroll;
                int[] iArr2 = this.scrollOffset;
                int i11 = (int) mEv.getY();
                int eventY = this.lastY - i11;

                int scrollOffset = this.dispatchNestedPreScroll(0,eventY, iArr, iArr2) ? eventY - iArr[1] : eventY;
                if (this.isDragging) {
                    int rawY2=i11-iArr2[1];
                    this.lastY=rawY2;
                    if(this.dispatchNestedScroll(0,0,0,scrollOffset,iArr2)){
                        this.lastY=rawY2-iArr2[1];
                        break;
                    }
                    break;
                }
            default:
        }
        return super.onTouchEvent(mEv);
    }

    @Override
    public void setNestedScrollingEnabled(boolean z11) {
        this.nestedHelper.setNestedScrollingEnabled(z11);
    }

    @Override
    public final boolean startNestedScroll(int i11) {
        return this.nestedHelper.startNestedScroll(i11, 0);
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
