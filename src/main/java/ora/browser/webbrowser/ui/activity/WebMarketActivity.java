/*
 * Lets the user pick web shortcuts from a grid sorted into categories. ShortcutStore supplies the
 * category types, and each type becomes one tab. The tab strip and the RecyclerView are each given
 * a listener that holds the other, and the first tab is selected once both are wired. The store's
 * change listener is attached only between onStart and onStop. Any change sets shortcutsChanged,
 * and onDestroy then posts refresh_added_web_shortcut on the default EventBus.
 */
package ora.browser.webbrowser.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.ad.k_2;
import com.applovin.impl.td_2;
import com.google.android.material.tabs.TabLayout;
import com.welvelix.common.ui.view.TitleBar;

import app.dispatch2.UiActionTask;

import java.util.ArrayList;
import java.util.Iterator;

import app.core3.ThreadPools;

import browser.ui.listeners.WebMarketSpanSizeLookup;
import browser.ui.listeners.WebMarketTabListener;
import browser.ui.listeners.WebMarketScrollListener;

import home.news.WebEditAdapter;

import shortcut.ShortcutStore;

import app.log.CategoryMapper;

import compat.ColorResolver;

import org.greenrobot.eventbus.EventBus;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

public class WebMarketActivity extends BaseActivity<PresenterLifecycle> {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WebEditAdapter adapter;
    public ShortcutStore shortcutManager;
    public boolean initialized = true;
    /**
     * Set by the change listener and read once in onDestroy. Once set, it stays true.
     */
    public boolean shortcutsChanged = false;
    /**
     * Runs on whatever thread the store notifies from. buildItemList is called on that thread, and
     * only its result is posted to the main-thread handler.
     */
    public final ShortcutStore.OnChangeListener shortcutListener = new ShortcutStore.OnChangeListener() {
        @Override
        public final void onChanged() {
            shortcutsChanged = true;
            // The update is applied to the activity's adapter.
            handler.post(new UiActionTask(7, WebMarketActivity.this, shortcutManager.buildItemList()));
        }
    };
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The store is fetched before any view work, because the tab loop, the listeners and
        // onDestroy all read this field.
        shortcutManager = ShortcutStore.getInstance(this);
        setContentView(R.layout.activity_web_market);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new androidx.mediarouter.app.d_2(this, 1));
        configure.prepareTitle();
        configure.setTitleTypeface(Typeface.DEFAULT_BOLD);
        configure.setTitle(R.string.add_to_home);
        configure.apply();

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Declares that adapter changes do not change the RecyclerView's own size, so item updates
        // need not relayout the view itself.
        recyclerView.setHasFixedSize(true);
        this.adapter = new WebEditAdapter();
        this.adapter.listener = new k_2(this, 6);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getResources().getInteger(R.integer.icon_span_count_items));
        gridLayoutManager.setSpanSizeLookup(new WebMarketSpanSizeLookup(this, gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.adapter);
        ThreadPools.executor.execute(new td_2(this, 4));
        // Creates one tab per category type, in the store's order. Each tab gets a custom view
        // with a label from CategoryMapper and an icon chosen below.
        Iterator it = this.shortcutManager.types.iterator();
        while (it.hasNext()) {
            int intValue = ((Integer) it.next()).intValue();
            TabLayout.Tab tab = tabLayout.newTab();
            View inflate = LayoutInflater.from(this).inflate(R.layout.item_tab_web_market, null);
            ((TextView) inflate.findViewById(R.id.tv_tab)).setText(CategoryMapper.getCategoryRes(intValue));
            ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_tab);
            // Types 1 to 14 have their own icon; any other value, such as 0 or 15, gets the social
            // icon.
            switch (intValue) {
                case 1:
                    imageView.setImageResource(R.drawable.ic_vector_tab_ai);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_vector_tab_game);
                    break;
                case 3:
                    imageView.setImageResource(R.drawable.ic_vector_tab_video);
                    break;
                case 4:
                    imageView.setImageResource(R.drawable.ic_vector_tab_news);
                    break;
                case 5:
                    imageView.setImageResource(R.drawable.ic_vector_tab_finance);
                    break;
                case 6:
                    imageView.setImageResource(R.drawable.ic_vector_tab_tools);
                    break;
                case 7:
                    imageView.setImageResource(R.drawable.ic_vector_tab_entertainment);
                    break;
                case 8:
                    imageView.setImageResource(R.drawable.ic_vector_tab_music);
                    break;
                case 9:
                    imageView.setImageResource(R.drawable.ic_vector_tab_shopping);
                    break;
                case 10:
                    imageView.setImageResource(R.drawable.ic_vector_tab_sport);
                    break;
                case 11:
                    imageView.setImageResource(R.drawable.ic_vector_tab_travel);
                    break;
                case 12:
                    imageView.setImageResource(R.drawable.ic_vector_tab_healthy);
                    break;
                case 13:
                    imageView.setImageResource(R.drawable.ic_vector_tab_education);
                    break;
                case 14:
                    imageView.setImageResource(R.drawable.ic_vector_tab_government);
                    break;
                default:
                    imageView.setImageResource(R.drawable.ic_vector_tab_social);
                    break;
            }
            imageView.getDrawable().setTint(ColorResolver.getColor(this, R.color.browser_button_enabled));
            tab.setCustomView(inflate);
            // The tab is added without being selected, so no selection event fires while the strip
            // is being built.
            tabLayout.addTab(tab, false);
        }
        // Both listeners are attached before the first tab is selected below, so that selection
        // reaches the tab listener.
        tabLayout.addOnTabSelectedListener(new WebMarketTabListener(this, recyclerView));
        recyclerView.addOnScrollListener(new WebMarketScrollListener(this, tabLayout));
        // getTabAt returns null when the store has no types, and in that case nothing is selected.
        TabLayout.Tab firstTab = tabLayout.getTabAt(0);
        if (firstTab != null) {
            firstTab.select();
        }
    }

    @Override
    public final void onDestroy() {
        // The event is posted only when a change arrived while the listener was attached between
        // onStart and onStop.
        if (shortcutsChanged) {
            ShortcutStore shortcutStore = shortcutManager;
            shortcutStore.getClass();
            EventBus.getDefault().post("refresh_added_web_shortcut");
        }
        // Drops any UiActionTask still queued, so none runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The store keeps its listeners in its pending list. The contains check keeps this
        // listener registered only once.
        ArrayList shortcutListeners = shortcutManager.pending;
        ShortcutStore.OnChangeListener listener = shortcutListener;
        if (!shortcutListeners.contains(listener)) {
            shortcutListeners.add(listener);
        }
    }

    /**
     * Unregisters on stop, so changes made while the screen is hidden are neither delivered nor
     * counted in shortcutsChanged.
     */
    @Override
    public final void onStop() {
        shortcutManager.pending.remove(shortcutListener);
        super.onStop();
    }
}
