// Stand-in for the page detection script's config server: serves on loopback the common detection script and the per-site scripts published to it.
package standin;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "api/v1/global_config" answers {result, version_tag, whitelist, common_js_content}: the hosts that
 * have per-site scripts and the common script inline. "api/v1/js_config?host=H" answers {result,
 * version_tag, data: [{regexp, js_content}]} for a host with scripts (404 for others). A version tag
 * is the hash of the answer's content; a last_version_tag that is the current one gets 304.
 */
public final class JsConfigServer extends LoopbackHttpServer {
    public volatile String commonJs = "";
    /** host -> its entries, in the order published. */
    private final Map<String, JSONArray> sites = new LinkedHashMap<>();

    /** Starts serving and points the app's detect_modules/js_config_server_url setting here (no trailing slash). */
    public String start(Context context) throws IOException {
        String baseUrl = start(context, "detect_modules", "js_config_server_url");
        String host = baseUrl.substring(0, baseUrl.length() - 1);
        context.getSharedPreferences("detect_modules", Context.MODE_PRIVATE).edit().putString("js_config_server_url", host).commit();
        return host;
    }

    /** Serves js for the pages of host whose URL matches regexp (null: every page of host). */
    public synchronized void publish(String host, String regexp, String js) {
        try {
            if (!sites.containsKey(host)) sites.put(host, new JSONArray());
            sites.get(host).put(new JSONObject().put("regexp", regexp).put("js_content", js));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    protected synchronized String respond(String path, Map<String, String> query) {
        try {
            JSONObject config = new JSONObject().put("result", "success");
            if (path.equals("api/v1/global_config")) {
                config.put("whitelist", new JSONArray(sites.keySet())).put("common_js_content", commonJs);
            } else if (path.equals("api/v1/js_config") && sites.containsKey(query.get("host"))) {
                config.put("data", sites.get(query.get("host")));
            } else {
                return null;
            }
            String versionTag = Integer.toHexString(config.toString().hashCode());
            if (versionTag.equals(query.get("last_version_tag"))) {
                return NOT_MODIFIED;
            }
            return config.put("version_tag", versionTag).toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
