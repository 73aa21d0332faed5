/*
 * Holds the app update state as a lazily created singleton. refresh reads an update entry from
 * remote config into a new SessionState kept in latestVersionInfo. It then preloads the update
 * image into the external cache when an update is due. hasNewVersion and isSkippable compare that
 * entry with the installed app's record and the device's SDK level. Callers must set appInfo,
 * imageCache and appInfo2 before any check can return true, and refresh reads appInfo2.label
 * before checking anything.
 */
package app.ui6;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.core3.LogTag;
import app.core3.Logger2;
import app.device.FileUtils;
import app.device.LocaleFormatter;
import app.device.SizeFormatter;
import app.media3.BackgroundTask;
import app.parcel.Record;
import app.parcel.SessionState;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.RemoteConfigManager2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONArray;

public final class UpdateController {
    public static final Logger2 LOG = new Logger2("UpdateController");

    /**
     * Volatile, together with the double-checked locking in getInstance, so every thread sees one
     * fully constructed instance.
     */
    public static volatile UpdateController instance;
    public final LogTag logger = new LogTag("UpdateController");
    /**
     * appInfo supplies the external cache directory. In appInfo2, count is the installed version
     * code and label is the remote config key. In latestVersionInfo, timestamp is the latest
     * version code, size the minimum SDK, duration the minimum skippable code, version the update
     * mode, title the update URL and path the image URL.
     */
    public Context appInfo;
    public ImageCache imageCache;
    public Record appInfo2;
    public SessionState latestVersionInfo;

    /**
     * Returns null when the key is absent; otherwise returns an array of the same length with each
     * element read through getString.
     */
    public static String[] getStringArray(ConfigObject json, String key) {
        ConfigArray array = json.getArray(key);
        if (array == null) {
            return null;
        }
        JSONArray values = array.array;
        String[] strings = new String[values.length()];
        for (int i = 0; i < values.length(); i++) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    public final class ImageCache {
        /**
         * The cache key is a hash of the URL, and the sanitized URL itself is used if hashing
         * throws. The path is the external cache directory plus "/" plus that key, so the same URL
         * always maps to the same file, which lets refresh skip images already on disk.
         */
        public final String getImageCachePath(String imageUrl) {
            String cacheKey;
            try {
                cacheKey = SizeFormatter.hashKey(imageUrl);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                cacheKey = FileUtils.sanitizeName(imageUrl);
            }
            return appInfo.getExternalCacheDir() + "/" + cacheKey;
        }
    }

    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * For example, installed code 120, remote code 121, device SDK 30 and minimum SDK 26 give
     * true. A remote code of 120 gives false, and so does a minimum SDK of 33 on SDK 30.
     */
    public final boolean hasNewVersion() {
        if (!this.isInitialized()) {
            return false;
        }
        int currentVersionCode = this.appInfo2.count;
        String s = "check hasNewVersion, currentVersionCode: " + currentVersionCode
                + ", versionCode in remote config: "
                + this.latestVersionInfo.timestamp;
        LOG.debug(s);

        // If no new version, return false
        if (this.latestVersionInfo.timestamp <= currentVersionCode) {
            LOG.debug("No new version, latest version code: "
                    + this.latestVersionInfo.timestamp + ", current version code:" + currentVersionCode);
            return false;
        }
        int currentSystemVersionCode = Build.VERSION.SDK_INT;
        if (currentSystemVersionCode < this.latestVersionInfo.size) {
            LOG.debug("Current support min android version code is "
                    + this.latestVersionInfo.size + ", current is "
                    + currentSystemVersionCode + ", skip showing update.");
            return false;
        }
        return true;
    }

    /**
     * A minimum skippable code of zero or less makes no version skippable. With a minimum of 100,
     * installed code 105 can skip and 90 cannot.
     */
    public final boolean isSkippable() {
        if (!this.isInitialized()) {
            return false;
        }
        if (this.latestVersionInfo.duration <= 0L) {
            return false;
        }
        int currentVersionCode = this.appInfo2.count;
        LOG.debug("versionCode: " + currentVersionCode
                + ", minSkippableVersionCode: " + this.latestVersionInfo.duration);
        return currentVersionCode >= this.latestVersionInfo.duration;
    }

    /**
     * Parses the remote update entry into a new SessionState, then preloads the title image in the
     * background when an update is due. Run by UpdateCallbackBinder when remote config starts or stops.
     */
    public final void refresh() {
        // Read from remote config
        if (!RemoteConfigManager2.getInstance().ready) {
            LOG.error("Failed to getLatestVersion. Remote Config is not ready.", null);
            return;
        }

        // The remote config key for the update entry is the label from the installed app's record.
        ConfigKey configKey = new ConfigKey();
        configKey.key = appInfo2.label;
        ConfigObject json = RemoteConfigManager2.getInstance().readObject(configKey, null);
        LOG.debug("Remote config update data: " + json + ", key:"
                + appInfo2.label);
        // With no entry, latestVersionInfo keeps its previous value, which may be null, and the
        // preload step below still runs against it.
        if (json == null) {
            LOG.debug("No app update from remote config");
        } else {
            SessionState versionInfo = new SessionState();
            versionInfo.enabled = json.getBoolean("AutoPopupEnabled");
            versionInfo.archived = json.getBoolean("AutoUpdateEnabled");
            versionInfo.timestamp = json.getLong("LatestVersionCode", 0L);
            versionInfo.url = json.getString("LatestVersionName", null);
            versionInfo.size = json.getLong("MinAndroidVersionCode", 0L);
            versionInfo.hidden = json.getBoolean("BackKeyExitEnabled");

            // Description lookup goes from language plus country, to language only, to plain
            // "Description". For a French-Canadian locale it tries "Description_fr_CA", then
            // "Description_fr", then "Description". Every line found is trimmed.
            Locale locale = LocaleFormatter.getLocale();
            if (locale != null) {
                String descriptionLocaleKey = "Description"
                        + "_" + locale.getLanguage().toLowerCase()
                        + "_" + locale.getCountry().toUpperCase();
                versionInfo.tags = getStringArray(json, descriptionLocaleKey);

                if (versionInfo.tags == null) {
                    descriptionLocaleKey = "Description" + "_" + locale.getLanguage().toLowerCase();
                    versionInfo.tags = getStringArray(json, descriptionLocaleKey);
                }
            }
            if (versionInfo.tags == null) {
                versionInfo.tags = getStringArray(json, "Description");
            }

            if (versionInfo.tags != null && versionInfo.tags.length > 0) {
                for (int i = 0; i < versionInfo.tags.length; i++) {
                    versionInfo.tags[i] = versionInfo.tags[i].trim();
                }
            }

            String updateMode = json.getString("UpdateMode", null);
            // The mode match ignores case, so "inappupdate" gives mode 2. A missing or unknown
            // value falls back to mode 1, the URL or market path.
            if ("OpenUrl".equalsIgnoreCase(updateMode)) {
                versionInfo.version = 1;
            } else if ("InAppUpdate".equalsIgnoreCase(updateMode)) {
                versionInfo.version = 2;
            } else {
                // Default
                versionInfo.version = 1;
            }
            versionInfo.title = json.getString("OpenUrl", null);
            versionInfo.duration = json.getInt("MinSkippableVersionCode", 0);
            versionInfo.pinned = json.getBoolean("ForceUpdateEnabled");
            versionInfo.path = json.getString("ImageUrl", null);
            // A missing FrequencyMode is stored as "Daily".
            versionInfo.mimeType = json.getString("FrequencyMode", "Daily");
            versionInfo.locked = json.getBoolean("InAppUpdateForegroundEnabled");
            // The title uses the same locale fallback as the description and ends with the plain
            // "Title" key.
            if (locale != null) {
                String titleLocaleKey = "Title" + "_" + locale.getLanguage().toLowerCase()
                        + "_" + locale.getCountry().toUpperCase();
                versionInfo.summary = json.getString(titleLocaleKey, null);
                if (versionInfo.summary == null) {
                    titleLocaleKey = "Title" + "_" + locale.getLanguage().toLowerCase();
                    versionInfo.summary = json.getString(titleLocaleKey, null);
                }
            }
            if (versionInfo.summary == null) {
                versionInfo.summary = json.getString("Title", null);
            }

            // The new object replaces the previous one whole; earlier values are never merged in.
            latestVersionInfo = versionInfo;
            LOG.debug("Latest version info: " + latestVersionInfo);
        }

        LOG.debug("preloadTitleImage");

        // hasNewVersion also returns false when the controller is not initialized, so the preload
        // runs only with all dependencies set, a newer version due and a non-empty image URL.
        if (!this.hasNewVersion()) {
            LOG.debug("Has no new version, skip preloadTitleImage");
            return;
        }

        if (TextUtils.isEmpty(this.latestVersionInfo.path)) {
            LOG.debug("LatestVersionInfo.imageUrl is null");
            return;
        }

        String imageUrl = this.latestVersionInfo.path;
        LOG.debug("preloadImage, url:" + imageUrl);

        String imageCachePath = this.imageCache.getImageCachePath(imageUrl);
        File imageFile = new File(imageCachePath);
        // The image is fetched on a new thread only when its cache file is not already there, so
        // repeated refreshes for the same URL start no second download.
        if (!imageFile.exists()) {
            BackgroundTask task = new BackgroundTask(3, imageUrl, imageFile);
            new Thread(task).start();
        }
    }

    /**
     * True only when all three dependencies are set and an update entry has been loaded. Each
     * failure logs its own reason.
     */
    public final boolean isInitialized() {
        if (this.appInfo == null || this.imageCache == null || this.appInfo2 == null) {
            LOG.error("Not init, return false for checkUpdate", null);
            return false;
        }

        if (this.latestVersionInfo == null) {
            LOG.debug("LatestVersionInfo is null, please make sure set latest version info on remote config");
            return false;
        }

        return true;
    }
}
