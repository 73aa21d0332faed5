/*
 * Parses one page of the news list from an HTTP reply and passes the result to a
 * CallbackDispatcher. On status 200 each entry of data.list becomes a NewsItem appended to the
 * supplied list, and data.next_cursor then decides the outcome. A non-empty value other than the
 * text "null" is parsed as the next cursor and posted with finished false; otherwise -1 is posted
 * with finished true. Failures post the request time with null items and success false.
 */
package news.feed;

import android.text.TextUtils;

import app.device.Preconditions2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import newsfeed.NewsItem;
import app.remoteconfig.CallbackDispatcher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsListCallback implements Callback {

    /**
     * The constructor accepts only a CallbackDispatcher, so the casts below hold.
     */
    public final NewsSignatureHelper.PageCallbackBase callback;

    /**
     * Passed back unchanged, as the first argument, on every failure path.
     */
    public final long requestTime;

    public final List items;

    public NewsListCallback(CallbackDispatcher callback, long timestamp, ArrayList items) {
        this.callback = callback;
        this.requestTime = timestamp;
        this.items = items;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        NewsSignatureHelper.LOG.error(null, e);
        NewsSignatureHelper.PageCallbackBase callback = this.callback;
        long requestTime = this.requestTime;
        ((CallbackDispatcher) callback).postEvent(requestTime, null, false, false);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        if (statusCode == 200) {
            try {
                NewsItem item;
                List list;
                String response2 = response.body().string();
                JSONObject root = new JSONObject(response2);
                JSONObject data = root.getJSONObject("data");
                JSONArray list2 = data.getJSONArray("list");
                int i = 0;
                while (i < list2.length()) {
                    JSONObject items = list2.getJSONObject(i);
                    items.getLong("id");
                    // All five fields must be present, or the whole page fails.
                    item = new NewsItem(items.getString("name"), items.getString("url"), items.getString("image_url"), items.getString("provider_name"), items.getString("published_at"));
                    list = this.items;
                    list.add(item);
                    i++;
                }
                String nextCursorStr = data.getString("next_cursor");
                if (!TextUtils.isEmpty(nextCursorStr)) {
                    String nullStr = "null";
                    // The text "null" is handled like an empty cursor and ends the list.
                    if (!nullStr.equals(nextCursorStr)) {
                        NewsSignatureHelper.PageCallbackBase callback = this.callback;
                        // E.g. next_cursor "42" posts (42, items, true, false).
                        long nextCursor = Long.parseLong(nextCursorStr);
                        List items = this.items;
                        ((CallbackDispatcher) callback).postEvent(nextCursor, items, true, false);
                        // Skips the end-of-list post below, and the finally block still closes the
                        // response.
                        return;
                    }
                }
                NewsSignatureHelper.PageCallbackBase callback = this.callback;
                ((CallbackDispatcher) callback).postEvent(-1L, this.items, true, true);
            } catch (JSONException | IOException e) {
                // Items parsed before the error stay in this.items, but null is posted.
                NewsSignatureHelper.PageCallbackBase callback = this.callback;
                long requestTime = this.requestTime;
                ((CallbackDispatcher) callback).postEvent(requestTime, null, false, false);
            } finally {
                Preconditions2.closeQuietly(response);
            }
        } else {
            Preconditions2.closeQuietly(response);
            NewsSignatureHelper.PageCallbackBase callback = this.callback;
            long requestTime = this.requestTime;
            ((CallbackDispatcher) callback).postEvent(requestTime, null, false, false);
        }
    }
}
