package app.ui8;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the browser's home page view: it keeps the number of open tabs and the callback through
 * which the page asks the browser to open a url or to show a link's options.
 */
public class TabBar extends FrameLayout {
    public interface TabCallback {
        void onOpenUrl(String url);

        void onLongClick(View view, String url);
    }

    public TabCallback callback;
    public int tabCount;

    public TabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(TabCallback callback) {
        this.callback = callback;
    }

    /** Subclasses show the count; the base keeps it. */
    public void setTabCount(int count) {
        this.tabCount = count;
    }
}
