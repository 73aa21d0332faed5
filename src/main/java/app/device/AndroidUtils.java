/*
 * Static helpers around the Android platform: network and package queries, window and system-bar
 * flags, sharing through chooser intents, media volume, screen metrics, and a fetch that copies a
 * bundled asset or downloads a URL into a cache file named by a digest of the URL. The methods
 * share the static logger, which the static block at the end builds before any method runs. The
 * system-bar methods read the decor view's current flags before writing new ones, so light status
 * and navigation bar flags survive the rewrite. Several short methods near the end forward
 * unchanged to the fuller helpers, so callers can use either name.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.base.BaseActivity;
import app.core3.AppContext;
import app.core3.CrashReporter;
import app.core3.HttpClientProvider;
import app.core3.Logger2;
import app.dispatch2.CutoutShortEdgesHelper;
import app.display.ScreenDimensions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AndroidUtils {
    /**
     * Used by every method here for error and debug output; assigned once in the static block.
     */
    public static final Logger2 logger;
    // The same logger under the name the billing callback reads.
    public static final Logger2 LOG;
    public static String cachedValue;

    /**
     * Filled by readApkInfo from an APK file on disk; versionCode comes from the int field of
     * PackageInfo.
     */
    public static final class ApkInfo {
        public String label;
        public String packageName;
        public String versionName;
        public int versionCode;
    }

    /**
     * Returned by getVersionInfo and getPackageVersion; both fields are copied straight from the
     * installed package's PackageInfo.
     */
    public static final class VersionInfo {
        public int versionCode;
        public String versionName;
    }

    /**
     * Returns true only when there is an active network that reports itself available; a missing
     * connectivity service or no active network both give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return (activeNetworkInfo == null || !activeNetworkInfo.isAvailable()) ? false : true;
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Tests FLAG_UPDATED_SYSTEM_APP alongside FLAG_SYSTEM, so a preinstalled app that has since
     * been updated also counts. An unknown package gives false instead of an exception.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        try {
            return (context.getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0).flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and feeds each chunk to both digests, so the
     * data is read only once. Returns the two hex strings as a pair, with the SHA-1 one second. An
     * I/O error or unknown algorithm is logged and gives null. The stream is not closed here, so
     * the caller still owns it.
     */
    public static Pair computeHashes(FileInputStream fileInputStream) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            MessageDigest sha1Digest = MessageDigest.getInstance("SHA-1");
            byte[] bArr = new byte[1024];
            while (true) {
                int i = fileInputStream.read(bArr, 0, 1024);
                // A read of 0 or -1 ends the loop, and only then are the digests finished.
                if (i > 0) {
                    messageDigest.update(bArr, 0, i);
                    sha1Digest.update(bArr, 0, i);
                } else {
                    return new Pair(HexUtils.toHex(messageDigest.digest()), HexUtils.toHex(sha1Digest.digest()));
                }
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            logger.error(null, e);
            return null;
        }
    }

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Does nothing when the params carry no margins; a view with null params also fails the
        // instanceof test, so it is skipped rather than throwing.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMargins(left, top, right, bottom);
            // Changing the params object in place does not trigger a layout pass by itself.
            view.requestLayout();
        }
    }

    public static void setNavigationBarColor(Window window, int color, boolean lightNavigationBar) {
        // A translucent navigation bar ignores the color set next, so that flag must be cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.setNavigationBarColor(color);
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26; older versions get just the
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (lightNavigationBar) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    public static void setStatusBarColor(Window window, int color) {
        // As with the navigation bar, the translucent flag must be off for the status bar color to
        // apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    public static void setLightStatusBar(Window window, boolean light) {
        View decorView = window.getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // Sets or clears only the light-status-bar bit, which gives dark icons on a light bar; all
        // other visibility bits are kept.
        decorView.setSystemUiVisibility(light ? systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void shareText(androidx.fragment.app.FragmentActivity activity, String title, String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TITLE", title);
        intent.putExtra("android.intent.extra.TEXT", text);
        // A null chooser title leaves the system's default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void shareFile(BaseActivity baseActivity, File file) {
        String extension = FileUtils.getExtension(file.getName());
        String mimeType = "*/*";
        if (extension != null && MimeTypeMap.getSingleton().hasExtension(extension.toLowerCase())) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        logger.debug("MimeType: " + mimeType + ", file: " + file.getAbsolutePath());
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", getShareUri(baseActivity, file));
        intent.setType(mimeType);
        // Lets the receiving app read the content URI that getShareUri returns on newer versions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        baseActivity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    // Lets the content draw behind the system bars while keeping the light bar flags.
    public static void setLayoutBehindSystemBars(androidx.fragment.app.FragmentActivity activity, boolean layoutBehind) {
        // With layoutBehind false only LAYOUT_STABLE is written, which also clears the two layout
        // flags an earlier true call set.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (layoutBehind) {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        int currentUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if ((currentUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The light navigation flag exists only from API 26, so older versions never carry it
        // over.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (currentUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void goToHomeScreen(Context context) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // NEW_TASK is required because the context need not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure to start, such as no home activity, goes to the crash reporter rather
            // than up to the caller.
            CrashReporter.getInstance().reportException(e);
        }
    }

    public static void setMediaVolume(Context context, float volume) {
        // Clamps to 0..1 and then scales by the music stream's maximum with truncation: with a
        // maximum of 15, 0.5 gives 7 and 1.0 gives 15.
        if (volume < 0.0f) {
            volume = 0.0f;
        } else if (volume > 1.0f) {
            volume = 1.0f;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        try {
            // A flags value of 0 changes the level without showing the volume panel or playing a
            // sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (volume * streamMaxVolume), 0);
        } catch (SecurityException e) {
            logger.error(null, e);
        }
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Returns a local file path for url, or null for an empty URL or on failure. An existing cache
     * file is returned as is, so a URL is fetched again only after its file is gone. Asset URLs
     * are copied out of the APK; any other URL is fetched with the shared OkHttp client and the
     * given headers. The network call blocks the calling thread.
     */
    public static String downloadToCache(String url, HashMap headers) {
        String hash;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File externalCacheDir = AppContext.context.getExternalCacheDir();
        // Falls back to the internal cache when external storage is not available.
        if (externalCacheDir == null) {
            externalCacheDir = AppContext.context.getCacheDir();
        }
        String cacheDirPath = externalCacheDir.getPath() + "/th_common_download_cache/";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(url.getBytes());
            hash = HexUtils.toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            logger.error(null, e);
            hash = null;
        }
        String cachePath = cacheDirPath + hash;
        File file = new File(cachePath);
        if (file.exists()) {
            logger.debug("Already download in cache. Just return the cache path.");
            return cachePath;
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            if (url.startsWith("file:///android_asset/")) {
                String assetPath = url.substring(22);
                logger.debug("asset path: " + assetPath);
                inputStream = AppContext.context.getAssets().open(assetPath);
            }
            // inputStream is set only for an asset URL, so any other URL leaves this try through
            // the finally and reaches the network fetch below.
            if (inputStream != null) {
                FileUtils.prepareFile(file);
                outputStream = new FileOutputStream(file);
                byte[] bArr = new byte[8196];
                while (true) {
                    int i = inputStream.read(bArr);
                    if (i <= 0) {
                        break;
                    }
                    outputStream.write(bArr, 0, i);
                }
                // The finally block runs before the caller gets the path, closing both streams.
                return cachePath;
            }
        } catch (IOException e2) {
            // Only an asset gets here: a missing one, or one whose copy broke off, gives no file.
            logger.error(null, e2);
            file.delete();
            return null;
        } finally {
            StreamUtils.closeQuietly(inputStream);
            StreamUtils.closeQuietly(outputStream);
        }
        logger.debug("==> downloadFromNetwork, url: " + url);
        OkHttpClient client = HttpClientProvider.getClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        if (headers != null && !headers.isEmpty()) {
            // Keys and values must be Strings; any other type fails with ClassCastException here.
            // Entries with null values are left out.
            for (String key : (Set<String>) headers.keySet()) {
                String value = (String) headers.get(key);
                if (value != null) {
                    requestBuilder.addHeader(key, value);
                }
            }
        }
        // The call goes through the Firebase Performance wrapper so the request is traced;
        // try-with-resources closes the response and its body on every path.
        try (Response response = FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build()))) {
            // A non-2xx status returns null before any file is created.
            if (!response.isSuccessful()) {
                logger.error("isSuccessful is false", null);
                return null;
            }
            ResponseBody body = response.body();
            if (body == null) {
                logger.error("Response Body is null", null);
                return null;
            }
            FileUtils.prepareFile(file);
            // The inner try closes, and so flushes, the buffered sink before the path is returned.
            try (okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(file))) {
                sink.writeAll(body.source());
            }
            logger.debug("Saved to " + file.getAbsolutePath() + ", url: " + url);
            return cachePath;
        } catch (IOException e3) {
            logger.error(null, e3);
            // Removes a partially written file so a later call does not find it and return a
            // truncated download.
            file.delete();
            return null;
        }
    }

    /**
     * Returns null for a null drawable or one without a positive intrinsic size, such as a plain
     * ColorDrawable.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            // Hands back the drawable's own bitmap, not a new one.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        Bitmap bitmapCreateBitmap = null;
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            // Opaque drawables use RGB_565 at two bytes per pixel; any other opacity uses
            // ARGB_8888 so alpha is kept.
            bitmapCreateBitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmapCreateBitmap);
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        }
        return bitmapCreateBitmap;
    }

    /**
     * Reads an APK file that need not be installed; null when the archive cannot be parsed.
     */
    public static ApkInfo readApkInfo(PackageManager packageManager, File file) {
        String absolutePath = file.getAbsolutePath();
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(absolutePath, 0);
        if (packageArchiveInfo == null) {
            return null;
        }
        ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
        // loadLabel resolves the label from the archive's resources, so both source paths must
        // point at the file.
        applicationInfo.sourceDir = absolutePath;
        applicationInfo.publicSourceDir = absolutePath;
        ApkInfo apkInfo = new ApkInfo();
        apkInfo.label = applicationInfo.loadLabel(packageManager).toString();
        apkInfo.versionName = packageArchiveInfo.versionName;
        apkInfo.packageName = packageArchiveInfo.packageName;
        apkInfo.versionCode = packageArchiveInfo.versionCode;
        return apkInfo;
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Any failure, including an unknown package, is logged as a warning and gives null.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            logger.warn(null, e);
            return null;
        }
    }

    public static int getAppStandbyBucket(Context context) {
        // Standby buckets exist only from API 28; below it, or without the usage stats service,
        // the result is -1. Otherwise larger bucket values mean the app is more restricted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return -1;
        }
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usageStatsManager == null) {
            logger.error("Fail to get UsageStatsManager", null);
            return -1;
        }
        return usageStatsManager.getAppStandbyBucket();
    }

    public static float getScreenWidthDp(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (configuration == null) {
            return 0.0f;
        }
        // In landscape the larger of width and height is returned: a 411 by 891 dp configuration
        // gives 891. In other orientations screenWidthDp is returned as reported, and a null
        // configuration gives 0.
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(configuration.screenWidthDp, configuration.screenHeightDp) : configuration.screenWidthDp;
    }

    public static Uri getShareUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFileUri(context, file, true) : getFileUri(context, file, false);
    }

    public static Uri getFileUri(Context context, File file, boolean useFileProvider) {
        if (file == null) {
            return null;
        }
        // The authority must match a FileProvider declared in the manifest with a path covering
        // the file, otherwise getUriForFile throws IllegalArgumentException.
        return useFileProvider ? FileProvider.getUriForFile(context, context.getPackageName() + ".core.fileProvider", file) : Uri.fromFile(file);
    }

    public static String formatDate(long timeMillis) {
        Date date = new Date();
        // timeMillis is epoch milliseconds; the result uses the default locale and time zone.
        date.setTime(timeMillis);
        return new SimpleDateFormat("", Locale.getDefault()).format(date);
    }

    public static HashSet getLauncherPackages(Context context) {
        HashSet hashSet = new HashSet();
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        // Every package with an activity answering the HOME intent is added, so several launchers
        // give several entries, and the set keeps one entry when a package has more than one home
        // activity.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            hashSet.add(resolveInfo.activityInfo.packageName);
        }
        return hashSet;
    }

    public static float getMediaVolume(Context context) {
        float volume;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            volume = 0.0f;
        } else {
            int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // Gives the music stream level as a 0..1 fraction: 7 of a maximum of 15 gives about
            // 0.467. A missing audio service gives 0.
            volume = (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1.0f) / streamMaxVolume;
        }
        return volume;
    }

    public static String getRegion(Context context) {
        String country = null;
        if (!TextUtils.isEmpty(null)) {
            logger.debug("Return fake region: null");
            return null;
        }
        // The network country is used only when a SIM country is present, upper-cased, so "us"
        // becomes US. Without one, the default locale's country is used, so en_GB gives GB, and
        // that may be empty.
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
            String networkCountryIso = telephonyManager.getNetworkCountryIso();
            country = TextUtils.isEmpty(networkCountryIso) ? null : networkCountryIso.toUpperCase();
        }
        return !TextUtils.isEmpty(country) ? country : Locale.getDefault().getCountry().toUpperCase();
    }

    public static float getScreenBrightness(Context context) {
        int i;
        try {
            // The system brightness setting runs from 0 to 255, so 128 gives about 0.502. An
            // absent setting gives -1.
            i = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -1.0f;
        }
        return (i * 1.0f) / 255.0f;
    }

    public static int getScreenOrientation(Context context) {
        if (context instanceof Activity) {
            Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            // For an activity the answer comes from the current display's sides, so equal sides
            // give ORIENTATION_SQUARE; other contexts use the configuration's orientation.
            return defaultDisplay.getWidth() == defaultDisplay.getHeight() ? Configuration.ORIENTATION_SQUARE : defaultDisplay.getWidth() < defaultDisplay.getHeight() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        }
        return context.getResources().getConfiguration().orientation;
    }

    public static Point getScreenSize(Context context) {
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        // Gives the area the app can use, which can be smaller than the physical display by the
        // navigation bar.
        defaultDisplay.getSize(point);
        return point;
    }

    public static ScreenDimensions getScreenSizeDp(Context context) {
        Point screenSize = getScreenSize(context);
        ScreenDimensions screenDimensions = new ScreenDimensions();
        // Each side is converted separately by DensityUtil.pxToDp.
        screenDimensions.width = DensityUtil.pxToDp(screenSize.x);
        screenDimensions.height = DensityUtil.pxToDp(screenSize.y);
        return screenDimensions;
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Uses the platform's status_bar_height resource when present; otherwise 25 dp times the
        // density, truncated, so a density of 2.75 gives 68 px. A null context gives 0.
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : (int) (context.getResources().getDisplayMetrics().density * 25.0f);
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        try {
            // SystemProperties is hidden from apps, so it is reached by reflection; any failure,
            // such as a blocked lookup, is logged and gives null.
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            logger.error(null, e);
            return null;
        }
    }

    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.versionCode = packageInfo.versionCode;
            versionInfo.versionName = packageInfo.versionName;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package is logged as an error and gives null.
            logger.error(null, e);
            return null;
        }
    }

    public static boolean hasRequestedPermission(androidx.fragment.app.FragmentActivity activity, String permission) {
        PackageInfo packageInfo;
        try {
            // Checks what this app's own manifest requests, not whether the permission has been
            // granted; the name match ignores case.
            packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        }
        for (String requested : packageInfo.requestedPermissions) {
            if (requested.equalsIgnoreCase(permission)) {
                return true;
            }
        }
        return false;
    }

    // Hides the system bars in immersive mode, keeping the light bar flags.
    public static void hideSystemBars(Activity activity) {
        // Only the navigation bar is hidden, since SYSTEM_UI_FLAG_FULLSCREEN is absent; the status
        // bar stays while content lays out under it. With IMMERSIVE rather than IMMERSIVE_STICKY,
        // an edge swipe brings the navigation bar back and clears the hide flag, so this must run
        // again to hide it.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        Window window = activity.getWindow();
        int currentUiVisibility = window.getDecorView().getSystemUiVisibility();
        if ((currentUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && (currentUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR) != 0) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    public static void setFullscreen(Activity activity, boolean extendIntoCutout) {
        // FLAG_FULLSCREEN hides the status bar; the cutout change applies only from API 28 and
        // only when extendIntoCutout is true.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (!extendIntoCutout || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        CutoutShortEdgesHelper.setCutoutModeShortEdges(attributes);
        // Changes to the params read above take effect only once they are written back through
        // setAttributes.
        activity.getWindow().setAttributes(attributes);
    }

    // The player and photo screens call the helpers above under these names.
    public static void setDefaultSystemUi(Activity activity) {
        hideSystemBars(activity);
    }

    public static void setNoLimits(Activity activity, boolean extendIntoCutout) {
        setFullscreen(activity, extendIntoCutout);
    }

    public static void setImmersiveMode(androidx.fragment.app.FragmentActivity activity, boolean layoutBehind) {
        setLayoutBehindSystemBars(activity, layoutBehind);
    }

    public static void setVolume(Context context, float volume) {
        setMediaVolume(context, volume);
    }

    public static float getVolumeFraction(Context context) {
        return getMediaVolume(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static String downloadToTempFile(String url, HashMap headers) {
        return downloadToCache(url, headers);
    }

    public static void goHome(Context context) {
        goToHomeScreen(context);
    }

    public static VersionInfo getPackageVersion(Context context, String packageName) {
        return getVersionInfo(context, packageName);
    }

    public static boolean hasAndroidDataAccess(Context context) {
        // True only when a persisted tree grant equals this exact URI string for the primary
        // storage's Android/data folder; a grant on a subfolder or in another encoding does not
        // count.
        for (UriPermission uriPermission : context.getContentResolver().getPersistedUriPermissions()) {
            if ("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata".equals(uriPermission.getUri().toString())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // An empty or null name gives false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Without QUERY_ALL_PACKAGES, a package with any MAIN activity is reported installed at
        // once; if none is found, or the permission is held, getPackageInfo decides.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.QUERY_ALL_PACKAGES") != PackageManager.PERMISSION_GRANTED) {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setPackage(packageName);
            if (packageManager.queryIntentActivities(intent, 0).size() > 0) {
                return true;
            }
        }
        PackageManager packageManager = context.getApplicationContext().getPackageManager();
        if (packageManager == null) {
            return false;
        }
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException unused) {
            return false;
        } catch (SecurityException e) {
            logger.error(null, e);
            CrashReporter.getInstance().reportException(e);
            return false;
        }
    }

    @SuppressLint("InlinedApi")
    public static boolean isAppInForeground(boolean countForegroundService) {
        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills the info for this process itself, so no ActivityManager instance is needed.
        ActivityManager.getMyMemoryState(runningAppProcessInfo);
        // Foreground and visible importance count as in the foreground; with
        // countForegroundService, a running foreground service counts too. Cached or background
        // processes give false.
        if (countForegroundService) {
            int importance = runningAppProcessInfo.importance;
            return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                    || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE;
        }
        int importance = runningAppProcessInfo.importance;
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    static {
        String tag = Logger2.buildTag("");
        logger = new Logger2(tag);
        // Both names refer to one logger instance.
        LOG = logger;
        cachedValue = null;
    }
}
