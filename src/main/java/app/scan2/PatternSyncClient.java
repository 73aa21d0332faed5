package app.scan2;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.core3.Logger2;
import app.scan.model.ScanRecord;
import cloudscan.CloudScanEngine;

/**
 * Fetches the latest virus pattern from the patterns server whose address is in the
 * virus_scan/virus_pattern_server_url setting.
 */
public final class PatternSyncClient {
    public static final Logger2 log = Logger2.forClass(PatternSyncClient.class);

    public final Context context;

    public PatternSyncClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** status 0 with the pattern, 1 when none is newer, or status 2 when the server can't be reached or answers badly. */
    public final ScanRecord queryLatestPattern() throws Exception {
        ScanRecord record = new ScanRecord();
        String base = context.getSharedPreferences(CloudScanEngine.PREFS, Context.MODE_PRIVATE).getString(CloudScanEngine.KEY_SERVER_URL, null);
        if (base == null) {
            log.warn("No virus patterns server set");
            record.status = 2;
            return record;
        }
        // The server answers status 1 when it has nothing newer than the version held here.
        int current = context.getSharedPreferences(CloudScanEngine.PREFS, Context.MODE_PRIVATE).getInt("pattern_version_code", 0);
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "pattern?version_code=" + current).openConnection();
        connection.setConnectTimeout(7_000);
        connection.setReadTimeout(10_000);
        String body;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
        JSONObject json = new JSONObject(body);
        record.status = json.optInt("status", 2);
        record.versionCode = json.optInt("version_code");
        record.versionName = json.optString("version_name");
        record.versionDate = json.optLong("version_date");
        record.patternData = json.optString("pattern", "");
        return record;
    }
}
