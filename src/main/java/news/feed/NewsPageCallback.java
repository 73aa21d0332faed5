/*
 * Turns one HTTP reply for a news page into a call to onPageLoaded. With status 200 it appends a
 * NewsItem for each entry of data.list to the list given at construction. It then reports the next
 * cursor with finished false, or -1 with finished true when next_cursor is empty or the text
 * "null". A network failure, another status code or a parse error reports the request time, null
 * items and success false.
 */
package news.feed;

import android.text.TextUtils;

import app.device.Preconditions2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import newsfeed.NewsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsPageCallback implements Callback {

    public final NewsSignatureHelper.PageLoadListener callback;

    /**
     * Returned as the first argument of every failure report.
     */
    public final long requestTime;

    public final List items;

    public NewsPageCallback(NewsSignatureHelper.PageLoadListener callback, long timestamp, ArrayList items) {
        this.callback = callback;
        this.requestTime = timestamp;
        this.items = items;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        NewsSignatureHelper.LOG.error(null, e);
        NewsSignatureHelper.PageLoadListener callback = this.callback;
        long requestTime = this.requestTime;
        callback.onPageLoaded(requestTime, null, false, false);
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
                    // A missing field among the five throws JSONException and fails the page.
                    item = new NewsItem(items.getString("name"), items.getString("url"), items.getString("image_url"), items.getString("provider_name"), items.getString("published_at"));
                    list = this.items;
                    list.add(item);
                    i++;
                }
                // An absent next_cursor key also throws, so the page fails even after its items
                // were parsed.
                String nextCursorStr = data.getString("next_cursor");
                if (!TextUtils.isEmpty(nextCursorStr)) {
                    String nullStr = "null";
                    // E.g. "42" reports (42, items, true, false), while "null" falls through to
                    // the end-of-list report.
                    if (!nullStr.equals(nextCursorStr)) {
                        NewsSignatureHelper.PageLoadListener callback = this.callback;
                        long nextCursor = Long.parseLong(nextCursorStr);
                        List items = this.items;
                        callback.onPageLoaded(nextCursor, items, true, false);
                        return;
                    }
                }
                NewsSignatureHelper.PageLoadListener callback = this.callback;
                // -1 with finished true marks the last page.
                callback.onPageLoaded(-1L, this.items, true, true);
            } catch (JSONException | IOException e) {
                NewsSignatureHelper.PageLoadListener callback = this.callback;
                long requestTime = this.requestTime;
                // Items appended before the error stay in this.items, and only null is reported.
                callback.onPageLoaded(requestTime, null, false, false);
            } finally {
                // Runs after the listener call on both the success and the error path.
                Preconditions2.closeQuietly(response);
            }
        } else {
            Preconditions2.closeQuietly(response);
            NewsSignatureHelper.PageLoadListener callback = this.callback;
            long requestTime = this.requestTime;
            callback.onPageLoaded(requestTime, null, false, false);
        }
    }
}
