/*
 * Hosts the screen for ordering web shortcuts: onCreate sets up the title bar, starts loading the
 * shortcut list on the high-priority pool and registers for EventBus messages. While the activity
 * is alive, a "refresh_added_web_shortcut" string event queues another background task. onDestroy
 * queues a final background task only when hasChanged is set, then clears the main handler and
 * unregisters, so the EventBus registration is bound to the activity's create and destroy calls.
 */
package ora.browser.webbrowser.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import tasks.PresenterTask;

import app.remoteconfig.CallbackDispatcher;

import com.applovin.impl.cb_2;
import com.welvelix.common.ui.view.TitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.core3.ThreadPools;
import app.ui3.ActionClickListener;
import jobs.ActivityTask;
import shortcut.ShortcutStore;
import home.news.ShortcutAdapter;
import compat.ColorResolver;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class WebSortActivity extends BaseActivity<PresenterLifecycle> {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Bound to the main looper so background work can post UI updates; onDestroy drops every
     * pending post so none run after the activity is gone.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ShortcutAdapter webShortcut;
    public ShortcutStore shortcutManager;
    public boolean hasChanged = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_sort);
        // Fetched before any view work so it is set when the background tasks started below run.
        shortcutManager = ShortcutStore.getInstance(this);
        TitleBar titleBar = findViewById(R.id.v_title_bar);
        // The title bar gets exactly one action, the "add" item built next.
        ArrayList<TitleBar.j_2> titleBarItems = new ArrayList<>();
        titleBarItems.add(new TitleBar.j_2(
                new TitleBar.IconRes(R.drawable.ic_vector_add), new TitleBar.TextRes(R.string.add), new CallbackDispatcher(this, 4)));
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.sort);
        configure.f(1);
        configure.j();
        configure.i(Typeface.DEFAULT_BOLD);
        titleBar.j = ColorResolver.getColor(this, R.color.browser_title);
        titleBar.f = titleBarItems;
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 2));
        configure.b();

        RecyclerView shortcuts = findViewById(R.id.rv_shortcuts);
        // The list is filled off the main thread, so the RecyclerView may be empty for a moment
        // after onCreate returns.
        ThreadPools.highPriorityPool.execute(new cb_2(5, this, shortcuts));

        EventBus eventBus = EventBus.getDefault();
        // The check avoids the error EventBus raises on a second register of the same subscriber.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    @Override
    public final void onDestroy() {
        // When hasChanged is false, destroying the activity starts no background work.
        if (hasChanged) {
            ThreadPools.highPriorityPool.execute(new ActivityTask(this, 3));
        }
        mainHandler.removeCallbacksAndMessages(null);
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        // Called last so the handler and bus cleanup run while the activity is still valid.
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, and any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if ("refresh_added_web_shortcut".equals(event)) {
            ThreadPools.highPriorityPool.execute(new PresenterTask(this, 5));
        }
    }
}
