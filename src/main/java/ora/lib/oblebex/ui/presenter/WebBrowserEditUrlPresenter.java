/*
 * Backs the screen where a URL or search is typed, with work on shared browser controllers done
 * off the main thread. Typed queries go into querySubject, which onViewAttached wires through a
 * background filter and mapper and back to the main thread. showMessage fetches search suggestions
 * over HTTP and posts the resulting list to the main thread through mainHandler. Clipboard
 * handling reads the first clip item and hands it to the view if it is a web URL, or clears the
 * clipboard and passes null. onViewDetached drops queued main-thread posts and disposes the
 * pipeline.
 */
package ora.lib.oblebex.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.ui.platform.r_2;

import app.browser.core.BrowsingHistoryController;
import app.browser.core.SearchHistoryController;
import app.browser.core.TabController;

import com.applovin.impl.i8_2;
import com.applovin.impl.j8_2;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import common.AppConfig;
import app.core3.Logger2;
import app.core3.ThreadPools;

import app.mvp.MainView;
import app.mvp.TagView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.bidmachine.l0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import org.json.JSONArray;
import org.json.JSONException;

import reactive.ReactiveScheduler;
import reactive.ReactiveStream;

import reactiveandroid.MainSchedulers;

import reactivedisposables.DisposableUtils;

import reactivefunctions.ObserverFunctions;

import reactiveobservers.CallbackObserver;

import reactiveops.FilterObservable;
import reactiveops.MapObservable;
import reactiveops.ObserveOnObservable;

import reactiveschedulers.WorkerSchedulers;

import reactivesubjects.SimpleSubject;

import suggestion.SuggestionQueryFilter;
import suggestion.SuggestionQueryMapper;

import app.dispatch3.TaskRunnable;

import app.browser.tasks.DeleteHistoryTask;

import app.browser.util2.WebBrowserUtils;

import app.device.AndroidUtils;
import app.device.Preconditions2;

public class WebBrowserEditUrlPresenter extends BasePresenter implements MainView {
    public static final Logger2 LOG = Logger2.create(WebBrowserEditUrlPresenter.class);

    /**
     * showMessage appends the language-country tag, "&q=" and the encoded query to this prefix.
     */
    private static final String SEARCH_SUGGESTION_URL = "https://www.google.com/complete/search?output=search&client=chrome&hl=";
    /**
     * Fallbacks used when the device locale has an empty country or language.
     */
    private static final String COUNTRY = "US";
    private static final String LANGUAGE = "en";

    private static final String EMPTY_STRING = "";

    /**
     * These three controllers are shared instances fetched in onViewAttached, so any method that
     * reads them needs the view attached first.
     */
    public BrowsingHistoryController settingsManager;
    public SearchHistoryController storage;
    public TabController browserData;
    /**
     * Holds the pipeline's observer so that onViewDetached can dispose it.
     */
    public CallbackObserver subscription;
    public final SimpleSubject<String> querySubject = new SimpleSubject<>();
    /**
     * Suggestion lists from the HTTP callback reach the main thread through this handler, and
     * onViewDetached clears its queue.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public boolean suggestionsEnabled = true;

    @Override
    public final void onViewAttached(BaseView baseView) {
        TagView view = (TagView) baseView;
        settingsManager = BrowsingHistoryController.getInstance(view.getContext());
        browserData = TabController.getInstance(view.getContext());
        storage = SearchHistoryController.getInstance(view.getContext());

        // Filtering and mapping run on the background scheduler, and only the mapped result is
        // moved to the main thread for l0_2.
        ReactiveScheduler workerScheduler = WorkerSchedulers.background;
        ObserveOnObservable search = querySubject.observeOn(workerScheduler);
        FilterObservable filtered = new FilterObservable<>(search, new SuggestionQueryFilter(this));
        ReactiveStream mapped = new MapObservable<>(filtered, new SuggestionQueryMapper(this))
                .observeOn(MainSchedulers.mainThread());
        // Errors go to the shared error consumer, and completion does nothing.
        CallbackObserver observer = new CallbackObserver<>(new l0_2(this),
                ObserverFunctions.ERROR_CONSUMER, ObserverFunctions.EMPTY_ACTION);
        mapped.subscribe(observer);
        subscription = observer;
    }

    @Override
    public final void onViewDetached() {
        // Drops queued suggestion posts so they do not run against a detached view.
        mainHandler.removeCallbacksAndMessages(null);
        // The check skips disposing when attach never ran or the observer is already disposed.
        if (subscription != null && !subscription.isDisposed()) {
            DisposableUtils.dispose(subscription);
        }
    }

    @Override
    public final void openUrl(String url) {
        // The work runs on the high-priority pool through j8_2 rather than on the caller's thread.
        ThreadPools.highPriorityPool.execute(new j8_2(5, this, url));
    }

    @Override
    public final boolean isActive() {
        // Reports the controller's incognito flag as this screen's active state.
        boolean isIncognito = browserData.inIncognitoMode;
        return isIncognito;
    }

    // Hands the clipboard text to the view when it is a URL.
    @Override
    public final void showAbout() {
        TagView view = (TagView) this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        // Only the first clip item is read, and a missing clipboard, empty clip or null text all
        // end without calling the view.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData.Item item = null;
        if (clipboard != null) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                item = primaryClip.getItemAt(0);
            }
        }
        if (item != null) {
            CharSequence text = item.getText();
            if (text != null) {
                String url = text.toString();
                // Non-URL clipboard text is ignored, so the view only receives strings that
                // WebBrowserUtils.isWebUrl accepts.
                if (WebBrowserUtils.isWebUrl(url)) {
                    view.onTagSelected(url);
                }
            }
        }
    }

    @Override
    public final void showHome() {
        ThreadPools.highPriorityPool.execute(new TaskRunnable(this, 10));
    }

    @Override
    public final void showSettings() {
        // Pushes an empty query into the same pipeline that typed text uses.
        querySubject.onNext("");
    }

    @Override
    public final void onItemOpened(long closestId, String url) {
        // Runs DeleteHistoryTask on the pool with the id and url together.
        ThreadPools.highPriorityPool.execute(new DeleteHistoryTask(this, closestId, url));
    }

    @Override
    public final void showTitle(String text) {
        ThreadPools.highPriorityPool.execute(new i8_2(8, this, text));
    }

    @Override
    public final void showMessage(String title) {
        TagView view = (TagView) this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        // The first locale of the current configuration decides the language and region of the
        // suggestions.
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        Locale locale = locales.get(0);

        String country = locale.getCountry();
        // For a locale with language "de" and no country, the tag becomes "de-US".
        String countryCode = TextUtils.isEmpty(country) ? COUNTRY : country;

        String language = locale.getLanguage();
        String languageCode = TextUtils.isEmpty(language) ? LANGUAGE : language;

        List<String> suggestions = new ArrayList<>();

        OkHttpClient httpClient = AppConfig.getHttpClient();
        // For locale fr_CA and the query "a b", this appends "fr-CA&q=a%20b", since Uri.encode
        // turns the space into %20.
        String url = new StringBuilder(SEARCH_SUGGESTION_URL).append(languageCode).append("-").append(countryCode).append("&q=")
                .append(Uri.encode(title))
                .toString();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();

        LOG.debug("getSearchAssociates' url: " + url);
        // The call is asynchronous, so this method returns at once and the callbacks below run on
        // an OkHttp thread.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(request), new Callback() {
            @Override
            public final void onFailure(Call call, IOException e) {
                LOG.error(null, e);
                // A network failure still posts the list, empty, so the view always gets a reply
                // on failure.
                mainHandler.post(new com.applovin.mediation.adapters.a_2(5, WebBrowserEditUrlPresenter.this, (List) suggestions));
            }

            @Override
            public final void onResponse(Call call, Response response) throws IOException {
                // Any status but 200 closes the response and posts an empty list without reading
                // the body.
                if (response.code() != 200) {
                    LOG.error("error response code : " + response.code(), null);
                    Preconditions2.closeQuietly(response);
                    mainHandler.post(new com.applovin.mediation.adapters.a_2(5, WebBrowserEditUrlPresenter.this, (List) suggestions));

                } else {
                    try {
                        // The body is a JSON array whose element at index 1 holds the suggestions,
                        // so ["ab", ["abc", "abd"]] yields the list "abc", "abd".
                        JSONArray result = new JSONArray(response.body().string()).getJSONArray(1);

                        // If reading an entry fails partway, the catch below posts the entries
                        // read so far.
                        for (int i = 0; i < result.length(); i++) {
                            suggestions.add(result.getString(i));
                        }
                        mainHandler.post(new com.applovin.mediation.adapters.a_2(5, WebBrowserEditUrlPresenter.this, (List) suggestions));
                    } catch (JSONException e) {
                        LOG.error(null, e);
                        mainHandler.post(new com.applovin.mediation.adapters.a_2(5, WebBrowserEditUrlPresenter.this, (List) suggestions));
                    } finally {
                        // The response is closed on both the success and the JSON-error path.
                        Preconditions2.closeQuietly(response);
                    }
                }
            }
        });
    }

    @Override
    public final void dismiss() {
        TagView view = (TagView) this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        // Clears the clipboard, then tells the view with null that no URL is available.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // clearPrimaryClip exists from Android 9 on, so older versions overwrite the clip with an
        // empty plain-text clip.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                clipboard.clearPrimaryClip();
            } catch (NullPointerException ex) {
                AndroidUtils.logger.error(null, ex);
            }
        } else {
            ClipData defaultClip = ClipData.newPlainText(EMPTY_STRING, EMPTY_STRING);
            clipboard.setPrimaryClip(defaultClip);
        }
        view.onTagSelected(null);
    }

    @Override
    public final void refresh() {
        // Hands the refresh to r_2 on the high-priority pool.
        ThreadPools.highPriorityPool.execute(new r_2(this, 8));
    }
}
