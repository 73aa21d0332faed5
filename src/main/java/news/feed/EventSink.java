package news.feed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.device.LocaleFormatter;
import app.remoteconfig.CallbackDispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The hot-news feed of the home page: pages of articles fetched by cursor, kept in allItems, and
 * the notification reminder's cached first page. Results reach the listeners on the main thread.
 */
public final class EventSink {
    public static final Logger2 LOG = Logger2.getLogger(EventSink.class);

    /** Where the feed server is: the news_server_url setting in the news_config prefs. */
    public static final String PREFS_NAME = "news_config";
    public static final String KEY_SERVER_URL = "news_server_url";
    private static final String DEFAULT_SERVER_URL = "https://news-api.vendor.example/api/v1/news/";
    private static final int PAGE_SIZE = 20;

    public static volatile EventSink instance;

    public enum LoadState { Loading, Show, Error, End }

    public enum Result { Success, Failure }

    /** Told once about the next page load, then dropped; a refresh drops it untold. */
    public interface Listener {
        void onStateChanged(List items, LoadState state);
    }

    public interface Callback {
        void onNewsLoaded(List items, Result result);
    }

    public final Context appContext;
    public final OkHttpClient httpClient;
    public final ArrayList allItems = new ArrayList();
    public final ArrayList<Listener> listeners = new ArrayList<>();
    /** The first page as the last sync got it, for the news reminder. */
    public final ArrayList cachedItems = new ArrayList();
    public Result cachedState;
    public long lastSyncTime = -1L;
    public long lastLoadTime = -1L;
    /** The next page's cursor: 0 is the first page, -1 means the feed has no more pages. */
    public long cursor;
    public boolean loading;
    /** Set by a refresh while a page is on its way: that page is dropped and the refresh made then. */
    public Listener refreshListener;
    public LoadState state = LoadState.Loading;
    /** The news categories that the news screen shows as tabs. */
    public List categories;

    private EventSink(Context context) {
        this.appContext = context.getApplicationContext();
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build();
    }

    public static EventSink getInstance(Context context) {
        if (instance == null) {
            synchronized (EventSink.class) {
                if (instance == null) {
                    instance = new EventSink(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the page after the shownCount items already in the feed. An empty feed starts again
     * from the first page; a finished one answers End at once.
     */
    public void loadNews(int shownCount, Listener listener) {
        if (shownCount <= 0) {
            cursor = 0L;
        }
        if (cursor == -1L) {
            state = LoadState.End;
            listener.onStateChanged(null, state);
            return;
        }
        listeners.add(listener);
        if (loading) {
            // The page on its way is told to this listener as well.
            return;
        }
        loading = true;
        state = LoadState.Loading;
        long from = cursor;
        httpClient.newCall(newRequest("list", null, from))
                .enqueue(new NewsListCallback(new CallbackDispatcher(this, 0), from, new ArrayList()));
    }

    /** Drops the loaded pages and loads the first page again; once a page on its way has come. */
    public void refresh(Listener listener) {
        if (loading) {
            refreshListener = listener;
            return;
        }
        allItems.clear();
        cursor = 0L;
        loadNews(0, listener);
    }

    /** Loads the first page for the news reminder and keeps it as the cache. */
    public void sync(Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        httpClient.newCall(newRequest("list", null, 0L)).enqueue(new NewsPageCallback(
                (timestamp, items, success, finished) -> handler.post(() -> {
                    lastSyncTime = SystemClock.elapsedRealtime();
                    cachedItems.clear();
                    if (success && items != null) {
                        cachedItems.addAll(items);
                    }
                    cachedState = success ? Result.Success : Result.Failure;
                    callback.onNewsLoaded(success ? cachedItems : null, cachedState);
                }), 0L, new ArrayList()));
    }

    /** A request to the feed server: "list" pages by cursor (and category when given), "categories" lists the tabs. */
    public Request newRequest(String path, String category, long from) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String baseUrl = sp.getString(KEY_SERVER_URL, null);
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = DEFAULT_SERVER_URL;
        }
        Uri.Builder builder = Uri.parse(baseUrl + path).buildUpon()
                .appendQueryParameter("region", AndroidUtils.getRegion(appContext))
                .appendQueryParameter("language", LocaleFormatter.getLocale().getLanguage());
        if ("list".equals(path)) {
            builder.appendQueryParameter("cursor", String.valueOf(from))
                    .appendQueryParameter("limit", String.valueOf(PAGE_SIZE));
            if (category != null) {
                builder.appendQueryParameter("category", category);
            }
        }
        Uri uri = builder.build();
        LOG.debug("news request: " + uri);
        return new Request.Builder().url(uri.toString())
                .addHeader("Signature", NewsSignatureHelper.hmacSha1Hex(uri.getEncodedQuery()))
                .build();
    }
}
