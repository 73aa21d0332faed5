/*
 * Builds a browser tab's home page: it inflates the layout, sets up a grid of navigation
 * shortcuts, and adds click listeners for the URL bar, the more button and the tab counter. The
 * owner sets a HomeCallback. It holds an ad container and a native ad presenter, and destroys the
 * presenter when detached. On a configuration change it posts a task to the root view, and
 * hasEnoughHeightForAd tells whether the page leaves room for an ad.
 */
package ora.lib.oblebex.ui.view;

import app.ui.TouchConsumingFrameLayout;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handlers.MoreClickListener;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.d0_2;
import com.applovin.impl.zd_2;

import app.device.DensityUtil;

import app.core3.Logger2;

import app.media3.ActionTask;

import app.ui6.MultiActionClickListener;

import app.browser.suggest.NavShortcutAdapter;
import com.velvotra.core.AdsManager;

public class WebBrowserHomeView extends TouchConsumingFrameLayout {
    public static final Logger2 LOG = new Logger2("WebBrowserHomeView");
    public final View rootView;
    public final View navigationView;
    public final View adArea;
    public final NavShortcutAdapter shortcutAdapter;
    public HomeCallback callback;
    public long lastUpdateTime;

    public final LinearLayout adContainer;
    public AdsManager.NativeAdPresenter bannerAd;

    public WebBrowserHomeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With this frame as root, inflate returns the frame itself, so rootView is this view.
        rootView = layoutInflater.inflate(R.layout.view_browser_home, this);
        View urlMainView = rootView.findViewById(R.id.rl_url_main);
        navigationView = rootView.findViewById(R.id.ll_navigation);
        adArea = rootView.findViewById(R.id.v_ad_area);
        adContainer = rootView.findViewById(R.id.ll_ad_container);

        RecyclerView shortcutRecyclerView = rootView.findViewById(R.id.rv_navigation_shortcuts);
        // With nested scrolling off, the grid does not take part in nested scrolling with a
        // scrolling parent.
        shortcutRecyclerView.setNestedScrollingEnabled(false);
        shortcutRecyclerView.setHasFixedSize(false);
        shortcutAdapter = new NavShortcutAdapter();
        shortcutAdapter.listener = new d0_2(this, 8);
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_span_count_web_browser_shortcuts));
        shortcutRecyclerView.setLayoutManager(layoutManager);
        shortcutRecyclerView.setAdapter(shortcutAdapter);

        urlMainView.setOnClickListener(new zd_2(this, 7));

        rootView.findViewById(R.id.iv_more).setOnClickListener(new MoreClickListener(this, 4));
        rootView.findViewById(R.id.v_tab_count).setOnClickListener(new MultiActionClickListener(this, 6));
    }

    public void setCallback(HomeCallback callback) {
        this.callback = callback;
    }

    public void setTabCount(int tabCount) {
        if (null == rootView) {
            return;
        }

        // The counter view is looked up again on every call.
        TextView tabCountTextView = rootView.findViewById(R.id.tv_tab_count);
        tabCountTextView.setText(String.valueOf(tabCount));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Setting the presenter to null after destroy stops a later detach from destroying it
        // twice.
        if (null != bannerAd) {
            bannerAd.destroy();
            bannerAd = null;
        }

        super.onDetachedFromWindow();
    }

    /** What the home page asks of its tab: open a typed or picked URL, or show the tab list. */
    public interface HomeCallback {
        void onNewUrl(String url);

        void onAddTab();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Posting defers the task until after the current message on the view's thread has been
        // handled.
        rootView.post(new ActionTask(this, 10));
    }

    public final boolean hasEnoughHeightForAd() {
        // At density 1, a 1000-pixel root with a 200-pixel navigation bar leaves 1000 - 56 - 200 =
        // 744, which is at least 250, so this returns true. Before layout, the heights are 0 and
        // it returns false.
        return (double) (rootView.getHeight() - DensityUtil.dpToPx(56.0F) - navigationView.getHeight()) >= DensityUtil.dpToPx(250.0F);
    }
}
