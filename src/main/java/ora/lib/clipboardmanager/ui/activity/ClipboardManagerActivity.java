/*
 * Drives the clipboard manager screen, which shows the current clipboard text, a timeline of past
 * clips and an enable banner, and renders whatever ClipboardContent the bound
 * ClipboardManagerPresenter pushes through updateClipboardContent. Item menu actions travel from
 * the adapter via AdapterListener and ClipboardItemActionListener back to that presenter. Clearing
 * history takes two calls in order: showClearConfirmDialog opens a dialog titled with the clearing
 * string and keeps it in clearDialog, and onClearAllHistoryDone later hands that dialog a
 * completion message, honouring its minimum display time. Clear completion and leaving the screen
 * both show the "I_ClipBoard" interstitial, and finish closes the activity only from the ad
 * callbacks.
 */
package ora.lib.clipboardmanager.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseActivity;
import app.dialog.BaseDialogFragment.ActionTarget;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.dialog.ConfigFragment;
import app.dialog.DeferredRunnable;
import app.interstitial.InterstitialAds;
import app.ads5.AnalyticsScreen;
import app.ui.listener.ToolbarClickListener;
import handlers.MultiClickListener;
import navigation.ActivityClickListener;

import browser.web.file.ora.R;

import clipboard.timeline.ClipboardTimelineAdapter;

import cliplisteners.DeleteHistoryListener;
import cliplisteners.EditApplyListener;
import cliplisteners.EditCancelListener;

import com.applovin.impl.p9_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import clipdata.ClipboardContent;
import app.clipboard.model.ClipboardItem;

import clipboardcontract.ClipboardManagerView;
import clipboardcontract.ClipboardPresenter;

import compat.ColorResolver;

import mvp.PresenterBinding;

import admodel.AdType;

import java.util.ArrayList;

import ora.lib.clipboardmanager.ui.presenter.ClipboardManagerPresenter;
import com.velvotra.core.AdsManager;

@PresenterBinding(ClipboardManagerPresenter.class)
public class ClipboardManagerActivity extends BaseActivity<ClipboardPresenter>
        implements ClipboardManagerView, AnalyticsScreen {

    public static final int DEFAULT_ZERO = 0;

    public TextView clipboardTextView;
    public Button clearButton;
    public ThinkRecyclerView recyclerView;
    public View emptyView;
    public ClipboardTimelineAdapter adapter;
    public Button editButton;
    public LinearLayout enableLayout;
    public ConfigFragment clearDialog;

    /**
     * Holds the clip behind the current clipboard text; it is null whenever that text is empty.
     */
    public ClipboardItem selectedClip;

    /**
     * Created once with the activity and handed to the adapter in onCreate, so every row shares
     * this one instance.
     */
    public final AdapterListener adapterListener = new AdapterListener();

    // Adapter callbacks; item menu actions reach the presenter through the owning activity
    public final class AdapterListener implements ClipboardTimelineAdapter.ClipboardListener {
        public final ClipboardManagerActivity activity = ClipboardManagerActivity.this;
    }

    @Override
    public final Context getContext() {
        return ClipboardManagerActivity.this;
    }

    @Override
    public final void updateClipboardContent(ClipboardContent clipboardContent) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either case shows the
        // placeholder in gray, clears selectedClip and disables the clear and edit buttons.
        if (TextUtils.isEmpty(clipboardContent.text)) {
            selectedClip = null;
            clipboardTextView.setText(getString(R.string.text_no_clipboard_content));
            clipboardTextView.setTextColor(ColorResolver.getColor(this, R.color.th_text_gray));
            clearButton.setEnabled(false);
            editButton.setEnabled(false);
        } else {
            selectedClip = clipboardContent.clipItem;
            clipboardTextView.setText(clipboardContent.text);
            clipboardTextView.setTextColor(ColorResolver.getColor(this, R.color.text_title));
            clearButton.setEnabled(true);
            editButton.setEnabled(true);
        }
        // Runs on every update, whether the clipboard text is empty or not, before the list is
        // replaced.
        presenterDelegate.getPresenter().markAllViewed();
        // The adapter's list is swapped by reference and then fully redrawn; no per-item change
        // events are sent.
        adapter.items = clipboardContent.items;

        adapter.notifyDataSetChanged();
        // Zero items hides the recycler and shows emptyView; one or more items gives the reverse.
        if (clipboardContent.items.size() <= 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the clipboard text out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_clipboard_manager);

        // Announces the I_ClipBoard interstitial placement up front; the same placement is shown
        // on clear completion and again on finish.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_ClipBoard");
        // Builds two title bar entries, a settings entry with its icon and a clear-all entry, each
        // with its own click handler.
        ArrayList<TitleBar.j_2> titleBarConfigures = new ArrayList<>();
        titleBarConfigures.add(new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_setting),
                new TitleBar.e_2(R.string.settings),
                new io.bidmachine.ads.networks.gam.g_2(this)));

        titleBarConfigures.add(new TitleBar.j_2(new TitleBar.b_2(), new TitleBar.e_2(R.string.clear_all),
                new MultiClickListener(this, 3)));
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.title_clipboard_manager);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                new ActivityClickListener(this, 3));
        titleBar.f = titleBarConfigures;
        configure.f(2);
        configure.e(true);
        configure.b();

        clipboardTextView = findViewById(R.id.tv_current_clipboard);
        clipboardTextView.setMovementMethod(new ScrollingMovementMethod());
        clearButton = findViewById(R.id.btn_clear);
        clearButton.setOnClickListener(new p9_2(this, 4));

        recyclerView = findViewById(R.id.rv_main);
        // Item updates never change the recycler's own size, so it can skip re-measuring itself
        // when the data changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ClipboardTimelineAdapter();
        // The adapter gets both the activity and adapterListener; the listener is the path by
        // which item actions return to the presenter.
        adapter.activity = this;
        adapter.listener = adapterListener;
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.v_empty_view);

        editButton = findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new com.facebook.login.g_2(this, 4));

        enableLayout = findViewById(R.id.ll_enable);
        findViewById(R.id.btn_enable).setOnClickListener(new ToolbarClickListener(this, 4));
    }

    @Override
    public final void onDestroy() {
        // Drops the adapter's hold on the last clip list before teardown.
        if (adapter != null) {
            adapter.items = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Read on every start, so a change made in the settings screen shows on return. The key
        // defaults to true, so the enable banner appears only after monitoring has been switched
        // off explicitly, and null preferences also keep it hidden.
        SharedPreferences sharedPreferences = getSharedPreferences("clipboard_manager", Context.MODE_PRIVATE);
        if (sharedPreferences != null && !sharedPreferences.getBoolean("clipboard_manager_enabled",
                true)) {
            enableLayout.setVisibility(View.VISIBLE);
        } else {
            enableLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showClearConfirmDialog(String clearingMsg) {
        Context context = getApplicationContext();

        // The options travel as a Parcelable under "parameter": the title is the clearing string
        // and clearingMsg goes into the id field.
        ConfigFragment.DecompressOptions builder = new ConfigFragment.DecompressOptions();
        builder.title = context.getString(R.string.clearing);
        builder.id = clearingMsg;

        // Kept in clearDialog because onClearAllHistoryDone reads its parameters and show time, so
        // that method needs this one to have run first.
        clearDialog = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", builder);
        clearDialog.setArguments(parameterArgs);
        clearDialog.listener = null;
        clearDialog.show(ClipboardManagerActivity.this, "dialog_clear_all_clip_record");
    }

    @Override
    public final void onClearAllHistoryDone() {
        ConfigFragment clearDialog = this.clearDialog;
        String completeMessage = getString(R.string.dialog_msg_clear_all_history_complete);
        DeferredRunnable completeRunnable = new DeferredRunnable(clearDialog, completeMessage);
        // Keep the dialog up until its minimum display time has passed
        if (clearDialog.parameter.minDisplayDuration > 0L) {
            // Example: with minDisplayDuration 1000 ms and the dialog shown 300 ms ago, elapsed is
            // 300 and the completion is posted 700 ms later. At 1200 ms elapsed, or with a
            // non-positive elapsed, it runs at once.
            long elapsed = SystemClock.elapsedRealtime() - clearDialog.showStartTime;
            if (elapsed > 0L && elapsed < clearDialog.parameter.minDisplayDuration) {
                // new Handler() binds to the calling thread's Looper, so this path needs a thread
                // that has one, such as the main thread.
                new Handler().postDelayed(completeRunnable, clearDialog.parameter.minDisplayDuration - elapsed);
            } else {
                completeRunnable.run();
            }
        } else {
            completeRunnable.run();
        }
        // Shown right after the completion is run or scheduled, with no callback, so nothing waits
        // on the ad.
        InterstitialAds.showInterstitial(this, "I_ClipBoard", null);
    }

    @Override
    public final void finish() {
        // super.finish is not called here; the activity closes through finishActivity from
        // whichever callback fires, whether the ad showed or failed to show.
        InterstitialAds.showInterstitial(this, "I_ClipBoard", new InterstitialAds.InterstitialCallback() {

            @Override
            public final void onShowed() {
                ClipboardManagerActivity.this.finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                ClipboardManagerActivity.this.finishActivity();
            }

        });
    }

    public static class ConfirmClearHistoryDialog extends ActionTarget<ClipboardManagerActivity> {
        public static final int DEFAULT_ZERO = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_confirm_to_delete);
            // Html.fromHtml turns the markup in the message resource into styled text for the
            // confirmation.
            builder.message = Html.fromHtml(getString(R.string.dialog_msg_delete_all_history));
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.delete, new DeleteHistoryListener(this, 0), true);
            return builder.create();
        }
    }

    public static class EditClipContentDialog extends ActionTarget<ClipboardManagerActivity> {

        public static final int DEFAULT_ZERO = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Arguments must be set before this dialog is shown, since the bundle is read without
            // a null check. A missing key yields null, which leaves the EditText empty.
            Bundle bundle = getArguments();
            String clipContent = bundle.getString("current_clip_content");
            View contentView = View.inflate(getContext(), R.layout.dialog_edit_current_clip_content, null);
            EditText textContentEditText = contentView.findViewById(R.id.et_clip_content);
            textContentEditText.setText(clipContent);
            DialogBuilder builder = new DialogBuilder(getContext());
            builder.customView = contentView;
            builder.setTitle(R.string.edit);
            builder.setNegativeButton(R.string.cancel, new EditCancelListener(this));
            // The apply listener receives the EditText itself rather than its current text, so it
            // has whatever the user typed by the time apply is pressed.
            builder.setPositiveButton(R.string.apply, new EditApplyListener(this, textContentEditText), true);
            return builder.create();
        }
    }
}
