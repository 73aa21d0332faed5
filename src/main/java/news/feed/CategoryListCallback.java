/*
 * Handles the HTTP reply for the news category list. On status 200 it reads data.categories and
 * turns each entry into a NewsCategory of its "category" id and display name. It appends these to
 * the list given to the constructor and then reports that list with true. A network failure, any
 * other status or a parse error reports null with false, and the response is closed on every path
 * of onResponse.
 */
package news.feed;

import app.device.Preconditions2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import app.news.NewsCategory;

import com.applovin.impl.sdk.ad.j_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryListCallback implements Callback {

    public final NewsSignatureHelper.CategoryCallback callback;

    /**
     * Filled in place. After a parse error partway through, entries already added stay here
     * although the callback gets null.
     */
    public final List categories;

    public CategoryListCallback(j_2 callback, ArrayList categories) {
        this.callback = callback;
        this.categories = categories;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        NewsSignatureHelper.LOG.error(null, e);
        NewsSignatureHelper.CategoryCallback callback = this.callback;
        ((j_2) callback).a(null, false);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        int statusCode = response.code();
        // Only exactly 200 is parsed, so any other code, 204 included, counts as a failure.
        if (statusCode == 200) {
            try {
                String response2 = response.body().string();
                JSONObject root = new JSONObject(response2);
                JSONObject data = root.getJSONObject("data");
                JSONArray categories = data.getJSONArray("categories");
                int i = 0;
                while (i < categories.length()) {
                    JSONObject item = categories.getJSONObject(i);
                    // A missing "display_name" or "category" throws JSONException and fails the
                    // whole list.
                    String s = item.getString("display_name");
                    List list = this.categories;
                    // Some display names are replaced by their preferred wording
                    switch (s) {
                        // Each rewrite appears in a simplified and a traditional Chinese form.
                        case "商业":
                            s = "财经";
                            break;
                        case "商業":
                            s = "財經";
                            break;
                        case "运动的":
                            s = "体育";
                            break;
                        case "運動的":
                            s = "體育";
                            break;
                        default:
                            break;
                    }
                    list.add(new NewsCategory(item.getString("category"), s));
                    i++;
                }
                NewsSignatureHelper.CategoryCallback callback = this.callback;
                ((j_2) callback).a(this.categories, true);
            } catch (JSONException | IOException e) {
                NewsSignatureHelper.CategoryCallback callback = this.callback;
                ((j_2) callback).a(null, false);
            } finally {
                // Closes the response after the callback, whether parsing succeeded or not.
                Preconditions2.closeQuietly(response);
            }
        } else {
            Preconditions2.closeQuietly(response);
            NewsSignatureHelper.CategoryCallback callback = this.callback;
            ((j_2) callback).a(null, false);
        }
    }
}
