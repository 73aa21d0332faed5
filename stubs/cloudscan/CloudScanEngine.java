// Stand-in for the cloud scan SDK: asks the virus patterns server, whose address comes from the app setting virus_scan/virus_pattern_server_url (the loopback stand-in in standin.VirusPatternServer).
package cloudscan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.lorlebex.sdk.data.b_2;
import com.lorlebex.sdk.data.d_2;

public final class CloudScanEngine {
    public static final String PREFS = "virus_scan";
    public static final String KEY_SERVER_URL = "virus_pattern_server_url";
    /** Error codes reported to onScanError. */
    public static final int ERROR_NO_SERVER = 1;
    public static final int ERROR_NETWORK = 2;

    public static String callerName;
    /** No address is built in: every region goes to the server named by the setting. */
    public static final Map<d_2, String> regionUrls = new HashMap<>();

    public int scannedCount;
    public int totalCount;
    public Boolean canceled;
    public ScanHandler handler;
    public Context context;
    public d_2 region;
    public String serverUrl;
    public int connectionTimeout;
    public int socketTimeout;

    /** Delivers nothing itself; kept so callbacks can be moved to the main thread. */
    public static final class ScanHandler extends Handler {
        public final CloudScanEngine engine;

        public ScanHandler(CloudScanEngine engine, Looper looper) {
            super(looper);
            this.engine = engine;
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    public final String baseUrl() {
        if (serverUrl != null) {
            return serverUrl;
        }
        return context.getSharedPreferences(PREFS, 0).getString(KEY_SERVER_URL, null);
    }

    /**
     * Looks up md5s on the server in one request: key -> md5. Fills score, virus name and details
     * of each result; returns null on failure, after reporting it.
     */
    public final List<b_2> lookup(List<b_2> items, ScanCallback callback) {
        String base = baseUrl();
        if (base == null) {
            callback.onScanError(ERROR_NO_SERVER, "no virus patterns server set");
            return null;
        }
        try {
            StringBuilder md5s = new StringBuilder();
            for (b_2 item : items) {
                if (md5s.length() > 0) md5s.append(',');
                md5s.append(item.a == null ? "" : item.a);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(base + "scan?md5="
                    + URLEncoder.encode(md5s.toString(), "UTF-8")).openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(socketTimeout);
            String body;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
                body = out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
            JSONObject verdicts = new JSONObject(body).getJSONObject("results");
            for (b_2 item : items) {
                JSONObject verdict = item.a == null ? null : verdicts.optJSONObject(item.a);
                item.e = verdict == null ? 0 : verdict.optInt("score", 0);
                item.h = verdict == null ? null : verdict.optString("virus", null);
                item.f = new String[] {item.h, verdict == null ? null : verdict.optString("summary", null)};
            }
            return items;
        } catch (Exception e) {
            callback.onScanError(ERROR_NETWORK, String.valueOf(e));
            return null;
        }
    }

    /** Reports each result in order, then the threats; stops if canceled. */
    public final void report(List<b_2> results, ScanCallback callback) {
        List<b_2> threats = new ArrayList<>();
        totalCount = results.size();
        for (int i = 0; i < results.size(); i++) {
            if (Boolean.TRUE.equals(canceled)) {
                callback.onScanCanceled();
                return;
            }
            scannedCount = i + 1;
            b_2 result = results.get(i);
            if (result.e > 6) threats.add(result);
            callback.onProgress(i + 1, results.size(), result);
        }
        callback.onScanFinished(threats);
    }
}
