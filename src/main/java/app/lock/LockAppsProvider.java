/*
 * Supplies the package names recommended for locking, parsed once from a bundled raw JSON resource
 * whose "apps" array holds strings. getInstance hands out one lazily created provider that is
 * bound to the application context rather than the caller's context. loadLockApps fills and caches
 * the instance list on its first successful parse. When parsing fails or yields nothing, it
 * returns a freshly built list of five fixed packages instead; that list is not cached, so the
 * next call reads the resource again.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import browser.web.file.ora.R;

import app.core3.Logger2;

import app.device.Preconditions2;

import app.packages.PackageName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LockAppsProvider {
    public static final Logger2 logger = Logger2.create(LockAppsProvider.class);

    /**
     * Cache of PackageName entries; once it is non-empty, the resource is not read again.
     */
    public final ArrayList lockApps;
    public final Context context;

    @SuppressLint("StaticFieldLeak")
    public static volatile LockAppsProvider instance;

    public LockAppsProvider(Context context) {
        this.context = context.getApplicationContext();
        this.lockApps = new ArrayList();
    }

    /**
     * Double-checked locking on the volatile instance. The context passed on the first call wins,
     * and contexts passed later are ignored.
     */
    public static LockAppsProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LockAppsProvider.class) {
                if (instance == null) {
                    instance = new LockAppsProvider(context);
                }
            }
        }

        return instance;
    }

    public final ArrayList loadLockApps() {
        // Returns the cached list object itself, so every caller shares the same mutable list.
        if (!(this.lockApps == null || this.lockApps.isEmpty())) {
            return this.lockApps;
        }

        BufferedReader streamBufReader = null;

        try {
            InputStream inputStream = context.getResources().openRawResource(R.raw.recomend_to_lock);
            String line;
            StringBuilder stringBuilder = new StringBuilder();
            streamBufReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = streamBufReader.readLine()) != null) {
                // Lines are rejoined with newlines so that the JSON text keeps its line structure
                // for parsing.
                stringBuilder.append(line).append("\n");
            }

            JSONObject root = new JSONObject(stringBuilder.toString());
            JSONArray jsonAppArray = root.getJSONArray("apps");
            for (int i = 0, count = jsonAppArray.length(); i < count; i++) {
                String appInfo = jsonAppArray.getString(i);
                // Empty strings are skipped instead of becoming blank package names.
                if (!TextUtils.isEmpty(appInfo)) {
                    lockApps.add(new PackageName(appInfo));
                }
            }
            // An "apps" array with no usable entries leaves the cache empty, so the defaults are
            // returned now and the resource is read again on the next call.
            if ((this.lockApps == null || this.lockApps.isEmpty())) {
                logger.error("Get empty lock apps from json file", null);
                return defaultLockApps();
            }

            return this.lockApps;
        } catch (JSONException | IOException e) {
            logger.error("Get recommend to lock apps from json file failed", e);
            // Entries added before the failure are discarded, so a half-parsed list is never
            // cached.
            this.lockApps.clear();
            return defaultLockApps();
        } finally {
            // Runs on every path; the reader is still null when the failure happened before it was
            // created.
            Preconditions2.closeQuietly(streamBufReader);
        }
    }

    /**
     * Fallback of five fixed package names, built anew on each call so callers can change it
     * without affecting others.
     */
    public static ArrayList defaultLockApps() {
        ArrayList recomendToLock = new ArrayList<>();
        recomendToLock.add(new PackageName("com.facebook.katana"));
        recomendToLock.add(new PackageName("com.tencent.mm"));
        recomendToLock.add(new PackageName("com.whatsapp"));
        recomendToLock.add(new PackageName("com.facebook.orca"));
        recomendToLock.add(new PackageName("com.tencent.mobileqq"));

        return recomendToLock;
    }
}
