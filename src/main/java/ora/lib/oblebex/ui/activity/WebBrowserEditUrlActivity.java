/*
 * Edit-URL screen: one text box over two lists, with the history list shown while the trimmed
 * input is blank and the associate list shown once text is typed. The TextWatcher swaps the lists
 * and asks the presenter for data, and the presenter answers through showTags, showSuggestions,
 * showHistory, onTagSelected and clearTags. Every chosen entry passes through resolveUrlInput,
 * which keeps or repairs a URL or else builds a search URL, then WebBrowserActivity is started and
 * this screen finishes. EventBus registration in onCreate and removal in onDestroy let the engine
 * icon refresh on a "choose_search_engine" message.
 */
package ora.lib.oblebex.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.suggest.AssociateAdapter;
import app.browser.suggest.SearchHistoryAdapter;
import app.browser.core.SearchEnginePrefs;
import app.browser.core.TabController;
import app.oblebex.listeners.BaseSecureActivity;
import app.oblebex.listeners.EditUrlEditorActionListener;
import app.browser.util2.WebBrowserUtils;
import app.ui.ViewActionClickListener;
import compat.ColorResolver;
import app.mvp.MainView;
import app.mvp.TagView;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import app.browser.model.Clip;
import app.browser.core.SearchHistoryController;
import app.core3.ThreadPools;
import mvp.PresenterBinding;
import app.ads5.AnalyticsScreen;

import browser.web.file.ora.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterBinding(WebBrowserEditUrlPresenter.class)
public class WebBrowserEditUrlActivity extends BaseSecureActivity<MainView> implements TagView, AnalyticsScreen {
    public EditText urlInput;
    public ImageView engineIcon;
    public final EditUrlEditorActionListener editorActionListener = new EditUrlEditorActionListener(this);
    public ImageView clearButton;
    public RecyclerView associateList;
    public AssociateAdapter associateAdapter;
    public SearchHistoryAdapter historyAdapter;
    public RecyclerView historyList;
    public ImageView scanButton;

    public static final int UNSET = 0;

    /**
     * Both kinds of click only fill the box and put the cursor at the end, without navigating.
     * Setting the text fires the TextWatcher again, which refreshes the associate list for the new
     * text. Empty urls are ignored.
     */
    public final AssociateCallback associateListener = new AssociateCallback(this) {
        @Override
        public void onItemClick(int position, String url) {
            if (!TextUtils.isEmpty(url)) {
                urlInput.setText(url);
                urlInput.setSelection(url.length());
            }
        }

        @Override
        public void onFillClick(String url) {
            if (!TextUtils.isEmpty(url)) {
                urlInput.setText(url);
                urlInput.setSelection(url.length());
            }
        }
    };

    /**
     * Item, clipboard and tag clicks all navigate at once through finishBrowserSearch, while the
     * delete and clear-all clicks stay on this screen.
     */
    public final ClearHistoryCallback historyListener = new ClearHistoryCallback(this) {
        @Override
        public void onHistoryItemClick(String historyItem) {
            finishBrowserSearch(historyItem);
        }

        @Override
        public void onHistoryDeleteClick(String historyItem) {
            // The search is dropped from the search_history table off the main thread, then the
            // tag row is read again.
            ThreadPools.highPriorityPool.execute(() -> {
                // The where clause matches the whole content column, so every row with exactly
                // this text is deleted.
                SearchHistoryController.getInstance(WebBrowserEditUrlActivity.this).historyStore.dbHelper
                        .getWritableDatabase().delete("search_history", "content=?", new String[]{historyItem});
                presenterDelegate.getPresenter().showHome();
            });
        }

        @Override
        public void onClearAllHistoryClick() {
            // Clear-all never deletes directly; it first asks for confirmation through
            // ClearHistoryDialog.
            new ClearHistoryDialog().show(getSupportFragmentManager(), "ClearHistoryDialog");
        }

        @Override
        public void onClipboardSearchClick(String keyword) {
            finishBrowserSearch(keyword);
        }

        @Override
        public void onTagItemClick(Clip tagItem) {
            finishBrowserSearch(tagItem.url);
        }
    };

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // The buttons follow the raw text while the lists follow the trimmed text. Example: "  "
        // shows the clear button but keeps the history list. In incognito mode a blank box shows
        // the history list without asking the presenter to reload it.
        @Override
        public final void afterTextChanged(Editable s) {
            String text = urlInput.getText().toString();
            if (TextUtils.isEmpty(text)) {
                clearButton.setVisibility(View.GONE);
                scanButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                scanButton.setVisibility(View.GONE);
            }
            text = text.trim();
            if (TextUtils.isEmpty(text)) {
                historyList.setVisibility(View.VISIBLE);
                associateList.setVisibility(View.GONE);
                boolean incognito = TabController.getInstance(WebBrowserEditUrlActivity.this).inIncognitoMode;
                if (!incognito) {
                    presenterDelegate.getPresenter().showSettings();
                    presenterDelegate.getPresenter().showHome();
                }
            } else {
                historyList.setVisibility(View.GONE);
                associateList.setVisibility(View.VISIBLE);
                presenterDelegate.getPresenter().showMessage(text);
            }
        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * resolveUrlInput can return null or empty, and then nothing happens and the screen stays
     * open. SINGLE_TOP | BROUGHT_TO_FRONT hands the url to an existing WebBrowserActivity instance
     * if one is on top instead of stacking a new one.
     */
    private void finishBrowserSearch(String text) {
        String url = resolveUrlInput(this, text);
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(this, WebBrowserActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Confirmation dialog for clearing all search history: the negative and positive buttons get
     * their own listeners, both built with this fragment.
     */
    public static class ClearHistoryDialog extends BaseDialogFragment.ActionTarget<WebBrowserEditUrlActivity> {
        public static final int UNSET = 0;

        @Override
        public final View onCreateView(LayoutInflater inflater,
                                 ViewGroup container,
                                 Bundle savedInstanceState) {
            View view = inflater.inflate(
                    R.layout.dialog_browser_confirm,
                    container,
                    false
            );

            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(R.string.text_confirm_clear_search_history);

            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(R.string.msg_browser_confirm_clear_search_history);

            TextView tvNegative = view.findViewById(R.id.btn_negative);
            tvNegative.setText(R.string.cancel);
            tvNegative.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 6));

            TextView tvPositive = view.findViewById(R.id.btn_positive);
            tvPositive.setText(R.string.clear);
            tvPositive.setOnClickListener(new ViewActionClickListener(this, 6));

            return view;
        }

        @Override
        public final void onStart() {
            super.onStart();

            // Returns early when the fragment is detached or has no dialog, since the window
            // sizing below needs both.
            if (getContext() == null || getDialog() == null) {
                return;
            }

            Window window = getDialog().getWindow();
            int horizontalMargin = DensityUtil.dpToPx(30.0F);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Width is the screen width minus 30dp on each side, and the transparent window
            // background lets the layout's own shape show.
            window.setLayout(AndroidUtils.getScreenSize(getContext()).x - horizontalMargin * 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static String resolveUrlInput(WebBrowserEditUrlActivity activity, String input) {
        if (input != null) {
            input = input.trim();
        }
        if (WebBrowserUtils.isWebUrl(input)) {
            if (!input.contains("://")) {
                input = "http://" + input;
            }
        } else {
            // Missing preferences or an unknown engine name both fall back to the same default
            // prefix.
            String value = "Google";
            SharedPreferences sharedPreferences = activity.getSharedPreferences("secure_browser", MODE_PRIVATE);
            if (sharedPreferences != null) {
                value = sharedPreferences.getString("search_engine", "Google");
            }
            String urlPrefix;
            switch (value) {
                case "Google":
                    urlPrefix = "https://www.google.com/search?q=";
                    break;
                case "Microsoft Bing":
                    urlPrefix = "https://www.bing.com/search?q=";
                    break;
                case "Yahoo":
                    urlPrefix = "https://search.yahoo.com/search?p=";
                    break;
                case "Yandex":
                    urlPrefix = "https://yandex.com/search/?text=";
                    break;
                case "DuckDuckGo":
                    urlPrefix = "https://duckduckgo.com/?q=";
                    break;
                default:
                    urlPrefix = "https://www.google.com/search?q=";
                    break;
            }
            try {
                String encoded = input != null ? URLEncoder.encode(input, "UTF-8") : "";
                input = urlPrefix + encoded;
            } catch (UnsupportedEncodingException e) {
                input = null;
            }
        }
        return input;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Transitions are turned off here and again in finish(), so this screen opens and closes
        // without animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        // If the base onCreate already finished the activity, setup stops here and the view fields
        // stay unset.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.activity_web_browser_edit_url);
        urlInput = findViewById(R.id.et_url);
        engineIcon = findViewById(R.id.iv_engine_icon);
        clearButton = findViewById(R.id.ib_clear);
        scanButton = findViewById(R.id.iv_search_scan);
        urlInput.setOnEditorActionListener(editorActionListener);
        urlInput.addTextChangedListener(textWatcher);
        boolean incognito = TabController.getInstance(this).inIncognitoMode;
        int backgroundResId = incognito
                ? R.drawable.bg_shape_browser_location_bar_incognito_edit_url
                : R.drawable.bg_shape_browser_et_url;
        findViewById(R.id.rl_edit).setBackground(ColorResolver.getDrawable(this, backgroundResId));
        engineIcon.setImageResource(WebBrowserUtils.getSearchEngineIcon(SearchEnginePrefs.getSearchEngine(this)));
        findViewById(R.id.ib_clear).setOnClickListener(new io.bidmachine.media3.ui.m(this, 6));
        engineIcon.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.b_2(this, 6));
        scanButton.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 10));
        historyList = findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyAdapter = new SearchHistoryAdapter(historyListener);
        historyList.setAdapter(historyAdapter);
        associateList = findViewById(R.id.rv_associate);
        associateList.setHasFixedSize(true);
        associateList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        associateAdapter = new AssociateAdapter(associateListener);
        associateList.setAdapter(associateAdapter);
        String url = getIntent().getStringExtra("url");
        // The watcher is attached before this setText, so the incoming url immediately picks the
        // visible list. selectAll lets the first keystroke replace it.
        urlInput.setText(url);
        urlInput.requestFocus();
        urlInput.selectAll();
        // EventBus throws when the same subscriber registers twice, hence the guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        urlInput.post(new androidx.core.app.a_2(this, 2));
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onDestroy() {
        // Unregisters first so no event reaches the views while they are torn down. Then the
        // clipboard row (item 1) and the tag row are cleared.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        SearchHistoryAdapter adapter = historyAdapter;
        if (adapter != null) {
            if (!Objects.equals(adapter.clipboardUrl, null)) {
                adapter.clipboardUrl = null;
                adapter.notifyItemChanged(1);
            }
            SearchHistoryAdapter current = historyAdapter;
            current.tags = null;
            current.notifyDataSetChanged();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("choose_search_engine".equals(message)) {
            engineIcon.setImageResource(WebBrowserUtils.getSearchEngineIcon(SearchEnginePrefs.getSearchEngine(this)));
        }
    }

    @Override
    public final void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * The whole list the presenter sends replaces adapter.historyItems, and everything is rebound.
     */
    @Override
    public final void showTags(List<Clip> tagItems) {
        SearchHistoryAdapter adapter = historyAdapter;
        if (adapter != null) {
            adapter.historyItems = tagItems;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onTagSelected(String clipboardUrl) {
        SearchHistoryAdapter adapter = historyAdapter;
        // Row 1 holds the clipboard url and is rebound only when the value actually changes.
        if (adapter != null && !Objects.equals(adapter.clipboardUrl, clipboardUrl)) {
            adapter.clipboardUrl = clipboardUrl;
            adapter.notifyItemChanged(1);
        }
    }

    @Override
    public final void showHistory(List<String> historyItems) {
        // The current input is inserted at index 0 of the caller's list, so the first associate
        // row is always what was typed. The diff is computed while oldItems still holds the old
        // rows, and only then is oldItems replaced in place and the updates dispatched. Example:
        // old ["ca"] and new ["cat","cat food"] give a change at 0 and an insert at 1.
        historyItems.add(0, urlInput.getText().toString());
        AssociateAdapter adapter = this.associateAdapter;
        ArrayList<String> oldItems = adapter.items;
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new AssociateAdapter.AssociateDiffCallback(oldItems, historyItems));
        oldItems.clear();
        oldItems.addAll(historyItems);
        result.dispatchUpdatesTo(adapter);
        associateList.scrollToPosition(0);
    }

    @Override
    public final void showSuggestions(List<String> suggestions) {
        // The searches made before fill the tag row, row 0, which alone is rebound.
        SearchHistoryAdapter adapter = historyAdapter;
        adapter.tags = suggestions;
        adapter.notifyItemChanged(0);
    }

    /** The tag row is emptied once the search history is cleared. */
    @Override
    public final void clearTags() {
        SearchHistoryAdapter adapter = historyAdapter;
        if (adapter != null) {
            adapter.tags = null;
            adapter.notifyItemChanged(0);
        }
    }

    /** The history list's listener: its rows act on this screen through activity. */
    public abstract static class ClearHistoryCallback implements SearchHistoryAdapter.HistoryActionListener {
        public final WebBrowserEditUrlActivity activity;

        public ClearHistoryCallback(WebBrowserEditUrlActivity activity) {
            this.activity = activity;
        }
    }

    /** The suggestion list's listener: its rows act on this screen through activity. */
    public abstract static class AssociateCallback implements AssociateAdapter.AssociateListener {
        public final WebBrowserEditUrlActivity activity;

        public AssociateCallback(WebBrowserEditUrlActivity activity) {
            this.activity = activity;
        }
    }
}
