// Stand-in for the news feed server: serves on loopback the articles published to it, in pages by cursor.
package standin;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers "categories" and "list" (query category, cursor, limit) in the feed's {code, msg, data}
 * form. The cursor is the index of the next article; the last page has no next_cursor.
 */
public final class NewsFeedServer extends LoopbackHttpServer {
    private static final int DEFAULT_LIMIT = 20;

    private final List<JSONObject> articles = new ArrayList<>();
    /** category -> display name, in the order first published. */
    private final Map<String, String> categories = new LinkedHashMap<>();

    /** Starts serving and points the app's news_server_url setting at this server. */
    public String start(Context context) throws IOException {
        return start(context, "news_config", "news_server_url");
    }

    public synchronized void publish(String category, String displayName, String title, String url,
                                     String imageUrl, String provider, String publishedAt) {
        try {
            JSONObject item = new JSONObject();
            item.put("id", articles.size() + 1);
            item.put("category", category);
            item.put("name", title);
            item.put("url", url);
            item.put("image_url", imageUrl == null ? "" : imageUrl);
            item.put("provider_name", provider);
            item.put("published_at", publishedAt);
            articles.add(item);
            if (!categories.containsKey(category)) categories.put(category, displayName);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected synchronized String respond(String path, Map<String, String> query) {
        try {
            JSONObject data = new JSONObject();
            if (path.endsWith("categories")) {
                JSONArray list = new JSONArray();
                for (Map.Entry<String, String> entry : categories.entrySet()) {
                    list.put(new JSONObject().put("category", entry.getKey()).put("display_name", entry.getValue()));
                }
                data.put("categories", list);
            } else if (path.endsWith("list")) {
                String category = query.get("category");
                List<JSONObject> matching = new ArrayList<>();
                for (JSONObject article : articles) {
                    if (category == null || category.equals(article.getString("category"))) matching.add(article);
                }
                int from = parse(query.get("cursor"), 0);
                int limit = parse(query.get("limit"), DEFAULT_LIMIT);
                int to = Math.min(matching.size(), Math.max(from, 0) + Math.max(limit, 1));
                JSONArray list = new JSONArray();
                for (int i = Math.max(from, 0); i < to; i++) list.put(matching.get(i));
                data.put("list", list);
                data.put("next_cursor", to < matching.size() ? String.valueOf(to) : JSONObject.NULL);
            } else {
                return null;
            }
            return new JSONObject().put("code", 0).put("msg", "ok").put("data", data).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
