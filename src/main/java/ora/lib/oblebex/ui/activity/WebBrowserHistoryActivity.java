/*
 * Shows the browsing history in a list under a title bar with search and delete actions, and can
 * lock the list behind fingerprint authentication. onCreate builds the title bar, the two menu
 * items, the list and back handling, but leaves the menu for reloadHistory, which runs on every
 * onStart. reloadHistory either attaches the menu or, when the fingerprint lock is enabled, hides
 * the list and menu and starts authentication. The view callbacks onCaptureStart and showCaptures
 * receive a load, diff the new items into the adapter and switch the empty view and menu items on
 * or off. A nested dialog asks for confirmation before history is cleared.
 */
package ora.lib.oblebex.ui.activity;

import app.ads.DelegatingCallbacks;

import app.ui.TypedClickListener;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ActivityActionClickListener;

import browser.web.file.ora.R;

import com.google.android.material.datepicker.r_2;
import com.welvelix.common.ui.view.TitleBar;

import app.indicator.ActivityClickListener;

import java.util.ArrayList;
import java.util.List;

import app.mvp.CameraView;
import app.mvp.LoginView;
import app.ads5.AnalyticsScreen;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import lock.FingerprintAuthHelper;
import app.browser.core.TabController;
import app.oblebex.listeners.BaseSecureActivity;
import app.oblebex.listeners.HistoryCallback;
import browserui.LockListener;
import app.browser.suggest.HistoryAdapter;
import app.core3.Logger2;
import mvp.PresenterBinding;

import ora.lib.oblebex.ui.presenter.WebBrowserHistoryPresenter;

import compat.ColorResolver;

@PresenterBinding(WebBrowserHistoryPresenter.class)
public class WebBrowserHistoryActivity extends BaseSecureActivity<LoginView> implements CameraView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("WebBrowserHistoryActivity");

    public TitleBar titleBar;
    /**
     * Full menu (search, delete) held here so reloadHistory can put it back on the title bar after
     * the fingerprint gate swapped in an empty list.
     */
    public ArrayList menuItems;
    public ViewGroup fingerprintArea;
    public TitleBar.MenuItem searchItem;
    public TitleBar.MenuItem deleteItem;
    public String title;
    public HistoryAdapter adapter;
    public RecyclerView historyRecyclerView;
    public View emptyView;
    /**
     * Set only when reloadHistory starts fingerprint authentication; onStop stops authentication
     * only when this is true.
     */
    public boolean registered = false;
    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_browser_history);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setMode(TitleBar.Mode.View);
        final TitleBar.Configure titleBar1 = titleBar.getConfigure();
        titleBar1.setTitle(R.string.browsing_history);
        titleBar.titleColor = ColorResolver.getColor(this, R.color.browser_title);
        titleBar1.updateTitleStyle();
        titleBar1.setTitleTypeface(Typeface.DEFAULT_BOLD);
        titleBar.backgroundColor = ColorResolver.getColor(this, R.color.bg_browser);
        titleBar.buttonColor = ColorResolver.getColor(this, R.color.browser_title);

        titleBar1.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActivityActionClickListener(this, 4));
        // The colors, title and left button set above take effect in this call; menu items are not
        // attached yet, as reloadHistory assigns them on each onStart.
        titleBar1.apply();
        // Built once and reused: reloadHistory assigns this same list back to the title bar, so
        // search and delete keep the disabled flags that showCaptures last set on them.
        menuItems = new ArrayList();
        searchItem = new TitleBar.MenuItem(R.drawable.ic_vector_browser_search, R.string.search, new com.applovin.impl.sdk.ad.e_2(this, 7));
        menuItems.add(searchItem);
        deleteItem = new TitleBar.MenuItem(R.drawable.ic_vector_browser_delete, R.string.delete, new DelegatingCallbacks(this));
        menuItems.add(deleteItem);

        fingerprintArea = findViewById(R.id.v_fingerprint_area);
        fingerprintArea.findViewById(R.id.v_fingerprint).setOnClickListener(new TypedClickListener(this, 4));

        final View incognitoNoticeTextView = findViewById(R.id.tv_incognito_notice);
        // Incognito mode is read once at creation, so the notice does not follow a mode change
        // while the screen stays open.
        incognitoNoticeTextView.setVisibility(TabController.getInstance(this).inIncognitoMode ? View.VISIBLE : View.GONE);

        adapter = new HistoryAdapter(new HistoryCallback(this));

        historyRecyclerView = findViewById(R.id.rv_history);
        // setHasFixedSize tells the RecyclerView that item changes do not resize the list view
        // itself, so diff updates skip a full relayout of it.
        historyRecyclerView.setHasFixedSize(true);
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyRecyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.empty_view);

        // Back first leaves search mode and stays on the screen; only a back press in view mode
        // finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (titleBar.mode == TitleBar.Mode.Search) {
                    titleBar.setMode(TitleBar.Mode.View);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Running on every start means that returning to the screen asks for the fingerprint again
        // whenever the lock is enabled.
        reloadHistory();
    }

    @Override
    public final void onStop() {
        if (registered)
            FingerprintAuthHelper.getInstance(this).stopAuth();
        super.onStop();
    }

    /**
     * Without the fingerprint lock only the menu is restored and nothing is hidden; with it, the
     * menu is emptied and the list hidden, and authentication is started with a LockListener bound
     * to this activity.
     */
    public final void reloadHistory() {
        if (!FingerprintAuthHelper.getInstance(this).isEnabled()) {
            titleBar.menuItems = menuItems;
            titleBar.refresh();
            return;
        }
        registered = true;
        fingerprintArea.setVisibility(View.VISIBLE);
        // An empty list, not the stored menuItems, so search and delete cannot be reached while
        // the history is locked.
        titleBar.menuItems = new ArrayList();
        titleBar.refresh();

        historyRecyclerView.setVisibility(View.GONE);

        FingerprintAuthHelper.getInstance(this).startAuth(new LockListener(this));
    }

    // A history load is starting: the empty view waits for its result.
    @Override
    public final void onCaptureStart() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public final void showCaptures(List<Object> captures) {
        // The diff must be computed before adapter.items is cleared, because it compares the old
        // contents held in that list with the new captures; after the list is replaced,
        // dispatchUpdatesTo sends only the changed rows to the adapter.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new HistoryAdapter.HistoryDiffCallback(adapter.items, captures));
        adapter.items.clear();
        adapter.items.addAll(captures);
        diffResult.dispatchUpdatesTo(adapter);

        // Example: an empty captures list shows the empty view and disables both search and
        // delete; a list of 5 hides the empty view and enables both.
        if (captures == null || captures.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            deleteItem.disabled = true;
            searchItem.disabled = true;
        } else {
            emptyView.setVisibility(View.GONE);
            deleteItem.disabled = false;
            searchItem.disabled = false;
        }
        // The disabled flags are plain fields, so the title bar is redrawn here to show them.
        titleBar.refresh();
    }

    /**
     * Confirmation dialog for clearing history; it inflates the shared browser confirm layout and
     * fills in the title, message and the two button labels.
     */
    public static class ClearHistoryDialog extends BaseDialogFragment.ActionTarget<WebBrowserHistoryActivity> {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                 final Bundle savedInstanceState) {
            final View dialogView = inflater.inflate(R.layout.dialog_browser_confirm, container, false);

            final TextView titleTextView = dialogView.findViewById(R.id.tv_title);
            titleTextView.setText(R.string.text_confirm_clear_browser_history);

            final TextView contentTextView = dialogView.findViewById(R.id.tv_content);
            contentTextView.setText(R.string.msg_browser_confirm_clear_browsing_history);

            final TextView btnNegative = dialogView.findViewById(R.id.btn_negative);
            btnNegative.setText(R.string.cancel);
            btnNegative.setOnClickListener(new ActivityClickListener(this, 8));

            final TextView btnPositive = dialogView.findViewById(R.id.btn_positive);
            btnPositive.setText(R.string.clear);
            btnPositive.setOnClickListener(new r_2(this, 7));

            return dialogView;
        }

        @Override
        public final void onStart() {
            super.onStart();

            if (getContext() == null || getDialog() == null) {
                return;
            }

            Window window = getDialog().getWindow();
            // Example: on a 1080 px wide screen at density 3, the 30 dp margin is 90 px, so the
            // dialog is 1080 − 180 = 900 px wide; the height of -2 is WRAP_CONTENT.
            int margin = DensityUtil.dpToPx(30.0f);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            final Point point = AndroidUtils.getScreenSize(getContext());
            window.setLayout(point.x - 2 * margin, -2);
        }
    }
}
