// Stand-in for the virus patterns server: answers on loopback, judging the MD5s it is sent against its own pattern list, and serves that list as the pattern update.
package standin;

import android.content.Context;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "scan?md5=a,b,..." answers {results: {md5: {score, virus, summary}}} for the MD5s that match a
 * pattern (score 9); others are left out, which the client reads as clean. "pattern" answers the
 * latest pattern: {status 0, version_code, version_name, version_date, pattern}, where pattern
 * holds one "md5:name" line per entry; status 1 when the version_code sent is already the latest.
 */
public final class VirusPatternServer extends LoopbackHttpServer {
    /** md5 -> virus name. The EICAR test file is the one entry known from the start. */
    public final Map<String, String> patterns = new LinkedHashMap<>();
    public volatile int versionCode = 1;
    public volatile String versionName = "1.0.0";
    public volatile long versionDate = 1764547200000L;

    public VirusPatternServer() {
        patterns.put("44d88612fea8a8f36de82e1278abb02f", "EICAR-Test-File");
    }

    /** Starts serving and points the app's virus_scan/virus_pattern_server_url setting at this server. */
    public String start(Context context) throws IOException {
        return start(context, "virus_scan", "virus_pattern_server_url");
    }

    @Override
    protected String respond(String path, Map<String, String> query) {
        try {
            if (path.equals("scan")) {
                JSONObject results = new JSONObject();
                String md5s = query.get("md5");
                if (md5s != null) {
                    for (String md5 : md5s.split(",")) {
                        String name = patterns.get(md5.toLowerCase());
                        if (name != null) {
                            results.put(md5, new JSONObject().put("score", 9).put("virus", name)
                                    .put("summary", "Matches the pattern " + name));
                        }
                    }
                }
                return new JSONObject().put("results", results).toString();
            }
            if (path.equals("pattern")) {
                int held;
                try {
                    held = Integer.parseInt(query.get("version_code"));
                } catch (RuntimeException e) {
                    held = 0;
                }
                if (held >= versionCode) {
                    return new JSONObject().put("status", 1).put("version_code", versionCode).toString();
                }
                StringBuilder lines = new StringBuilder();
                for (Map.Entry<String, String> entry : patterns.entrySet()) {
                    lines.append(entry.getKey()).append(':').append(entry.getValue()).append('\n');
                }
                return new JSONObject().put("status", 0).put("version_code", versionCode)
                        .put("version_name", versionName).put("version_date", versionDate)
                        .put("pattern", lines.toString()).toString();
            }
            return null;
        } catch (JSONException e) {
            return null;
        }
    }
}
