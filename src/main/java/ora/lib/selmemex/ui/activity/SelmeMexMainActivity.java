/*
 * Runs the games screen: a four-column game grid with an empty-state view, a title bar with an
 * extra menu button, and a native ad area shown only if the "N_SelmeMex" ad is ready at creation.
 * Opening the screen writes two flags to the "game_assistant" preferences. Back may be intercepted
 * by a dialog that suggests a shortcut. A long press on a game passes it through a bundle to
 * RemoveGameConfirmDialog. The presenter fills the grid through addItems, and both onStart and
 * showLoading ask it to leave selection mode.
 */
package ora.lib.selmemex.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;

import adapter.GameAdapter;

import app.ads.ActionCallbackHandler;

import admodel.AdType;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import app.ui.contract2.ItemCollectionView;
import app.ui.contract2.SelectionView;

import app.dialog.BaseDialogFragment;

import gamehelper.GameAssistantHelper;

import app.ui.handlers.ActionClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.launcher.LaunchableApp;

import app.listeners2.ViewClickListener;

import app.core3.Logger2;

import mvp.PresenterBinding;

import ora.lib.selmemex.ui.presenter.SelmeMexMainPresenter;

import app.ads5.AnalyticsScreen;

import app.media3.UiEventHandler;

import androidx.recyclerview.widget.GridLayoutManager;
import widget.RemoveConfirmListener;

@PresenterBinding(SelmeMexMainPresenter.class)
public class SelmeMexMainActivity extends BaseActivity<SelectionView> implements ItemCollectionView, AnalyticsScreen {

    public static final Logger2 log = new Logger2("SelmeMexMainActivity");
    public GameAdapter adapter;
    public View emptyView;
    /**
     * onDestroy releases it only when it is non-null.
     */
    public AdsManager.NativeAdPresenter nativeAd;
    public RelativeLayout nativeAdPlaceholder;
    /**
     * Created with the instance, so it exists before onCreate hands it to the adapter.
     */
    public final GameAdapter.ItemListener itemListener = new ItemClickListener(this);

    /** The game list's listener: a long press asks whether to remove the game. */
    public static final class ItemClickListener implements GameAdapter.ItemListener {
        public final SelmeMexMainActivity activity;

        public ItemClickListener(SelmeMexMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemLongClick(LaunchableApp app) {
            Bundle arguments = new Bundle();
            arguments.putParcelable("key_file_info", app);
            RemoveGameConfirmDialog dialog = new RemoveGameConfirmDialog();
            dialog.setArguments(arguments);
            dialog.showSafely(activity, "RemoveGameConfirmDialog");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_assistant_main);

        // Same placement name as the readiness check below; the two must stay equal.
        AdsManager.getInstance().notifyAdPrepared(AdType.Native, "N_SelmeMex");

        ArrayList<TitleBar.MenuItem> titleButtons = new ArrayList<>();
        TitleBar.MenuItem helpButton = new TitleBar.MenuItem();
        helpButton.label = new TitleBar.TextResource(R.string.desc_create_game_shortcut);
        helpButton.onClickListener = new UiEventHandler(this, 6);
        titleButtons.add(helpButton);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_game_boost);
        // The menu list is assigned on the bar itself, before apply() is called.
        titleBar.menuItems = titleButtons;
        configure.setRightButtonsVisible(true);
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 6));
        configure.apply();

        findViewById(R.id.rl_add_game).setOnClickListener(new ViewClickListener(this, 7));

        RecyclerView view = findViewById(R.id.rv_games);
        view.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new GameAdapter();
        // The listener is set before the adapter is attached, so long presses work from the first
        // bind.
        adapter.listener = itemListener;
        view.setAdapter(adapter);

        emptyView = findViewById(R.id.ll_emptyView);

        nativeAdPlaceholder = findViewById(R.id.rl_native_ad_placeholder_1);
        // Readiness is checked once, at creation: an ad that is not yet ready leaves the container
        // gone.
        findViewById(R.id.mwll_ad_container).setVisibility(
                AdsManager.getInstance().isAdReady(AdType.Native, "N_SelmeMex")
                        ? View.VISIBLE : View.GONE);

        findViewById(R.id.v_game_box).setOnClickListener(new io.bidmachine.media3.ui.m(this, 4));

        // Both flags are rewritten on every creation, so the
        // new-games reminder is cleared each time this screen opens.
        SharedPreferences sharedPreferences = getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        // The preferences object is checked for null before editing; apply() updates memory at
        // once and writes to disk in the background.
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("has_opened_game_assistant", true);
            editor.apply();
        }

        sharedPreferences = getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putBoolean("should_remind_new_games", false);
            editor.apply();
        }

        getIntent();
        Logger2 helperLog = GameAssistantHelper.log;

        nativeAd = AdsManager.getInstance().loadNativeAd(new ActionCallbackHandler(this));

        // Back closes the screen only when showCreateShortcutDialogIfNeeded returns true;
        // otherwise the dialog it opened stays on screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (showCreateShortcutDialogIfNeeded()) {
                    finish();
                }
            }
        });
    }

    /**
     * Returns true when the caller may close the screen. A stored "should_create_game_shortcut" of
     * false returns true at once; a missing key defaults to true and falls through. After that, a
     * null or empty game list also returns true. A non-empty list, say three games, opens
     * SuggestCreateShortcutDialog with "should_finish_if_cancel" set and returns false.
     */
    public boolean showCreateShortcutDialogIfNeeded() {
        SharedPreferences sharedPreferences = getSharedPreferences("game_assistant", Context.MODE_PRIVATE);
        if (sharedPreferences != null && !sharedPreferences.getBoolean("should_create_game_shortcut", true)) {
            return true;
        }

        // apps is null until the presenter first calls addItems, and null counts as no games.
        List<LaunchableApp> adapterItems = adapter.apps;
        if (adapterItems != null && adapterItems.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("should_finish_if_cancel", true);
            SuggestCreateShortcutDialog dialog = new SuggestCreateShortcutDialog();
            dialog.setArguments(bundle);
            dialog.showSafely(this, "SuggestCreateGameShortcutDialogFragment");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to the foreground, not just on creation.
        presenterDelegate.getPresenter().exitSelectionMode();
    }

    @Override
    public void showLoading() {
        // This screen has no spinner; a new load only resets selection mode.
        presenterDelegate.getPresenter().exitSelectionMode();
    }

    @Override
    public void addItems(ArrayList items) {
        // items must be non-null; an empty list shows the empty view and still replaces the
        // adapter's list.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.apps = items;
        adapter.notifyDataSetChanged();
    }

    /**
     * Shortcut-suggestion dialog; the caller passes "should_finish_if_cancel" in its arguments.
     */
    public static class SuggestCreateShortcutDialog extends BaseDialogFragment.ActionTarget<SelmeMexMainActivity> {
        public boolean shouldFinishIfCancel;
        public static final int requestCode = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // getArguments() is dereferenced directly, so the dialog must be created with a
            // bundle; a bundle without the key yields false.
            shouldFinishIfCancel = getArguments().getBoolean("should_finish_if_cancel", false);

            View dialogView = View.inflate(getContext(), R.layout.dialog_suggest_create_game_assistant_shortcut, null);

            dialogView.findViewById(R.id.btn_negative).setOnClickListener(
                    new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 7));

            dialogView.findViewById(R.id.btn_positive).setOnClickListener(
                    new com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 5));

            // The title area is hidden, and the inflated layout becomes the whole content.
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.titleVisibility = View.GONE;
            builder.contentView = dialogView;

            return builder.create();
        }

    }

    /**
     * Confirms removal of one long-pressed game and uses that game's label as the title.
     */
    public static final class RemoveGameConfirmDialog extends BaseDialogFragment.ActionTarget<SelmeMexMainActivity> {
        public HashSet selectedFiles;
        public LaunchableApp fileInfo;
        public static final int requestCode = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle arguments = getArguments();
            // Without arguments fileInfo stays null, and the title line below needs it, so the
            // bundle from ItemClickListener is required.
            if (arguments != null) {
                fileInfo = (LaunchableApp) arguments.getParcelable("key_file_info");
                // The single game is wrapped in a one-element set.
                selectedFiles = new HashSet<>();
                selectedFiles.add(fileInfo);
            }

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = this.fileInfo.getLabel(getContext());
            builder.setMessage(R.string.text_game_removal_confirm);
            builder.setPositiveButton(R.string.confirm, new RemoveConfirmListener(this, 0), true);
            builder.setNegativeButton(R.string.cancel, null);

            return builder.create();
        }
    }
}
