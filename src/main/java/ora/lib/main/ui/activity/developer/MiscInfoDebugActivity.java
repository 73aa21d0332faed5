/*
 * Builds a developer screen that lists app and device facts as rows of a ThinkList and lets some
 * rows be tapped for actions. onCreate sets up the title bar and calls populateInfoList. That
 * method creates every row, gives each a numeric item id, attaches the shared itemClickListener to
 * the tappable ones and installs a fresh adapter. The advertising id work on a thread pool and the
 * Firebase token and installation id Tasks are handed this activity. The click handlers read the
 * matching String fields and show a "not found" toast while they are empty. onConfigurationChanged
 * reuses the saved screen-size row, and two nested dialog fragments edit the launch count and the
 * fresh-install version code.
 */
package ora.lib.main.ui.activity.developer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.text.InputType;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import compat.ColorResolver;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.debug.listeners.FcmTokenCompleteListener;
import app.debug.listeners.InstallationIdCompleteListener;
import app.debug.listeners.VersionCodeDialogShowListener;
import app.device.AndroidUtils;
import app.dialog.BaseDialogFragment;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.dialog.BaseDialogFragment.SecurityQuestionItem;
import ui.codescan.listeners.DialogButtonListener;
import app.interstitial.AppEnabledSettings;
import app.media3.ActionTask;
import app.display.ScreenDimensions;
import app.ui.click.KeyValueItemView;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkItemView;
import app.ui.click.ThinkListAdapter;
import app.util.ChannelConfig;

import browser.web.file.ora.R;

import com.applovin.impl.zd_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.messaging.FirebaseMessaging;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

public class MiscInfoDebugActivity extends BaseActivity<PresenterLifecycle> {
    @SuppressLint("HardwareIds")
    public static final Logger2 LOG = new Logger2("MiscInfoDebugActivity");

    /**
     * Routes a row tap by the itemId given to the row in populateInfoList, not by its position. 1
     * copies the Android id, 2 opens the launch-count dialog, 3 resets the stored channel id, and
     * 7, 9 and 10 copy the advertising id, installation id and push token. 11 opens the
     * version-code editor and 12 marks the app enabled. Ids with no branch, such as 8 on the App
     * Installer row, leave the tap with no effect.
     */
    public final ThinkItemView.OnItemClickListener itemClickListener = new ThinkItemView.OnItemClickListener() {
        @Override
        public void onItemClick(int position, int itemId) {
            SharedPreferences preferences;
            SharedPreferences.Editor editor;
            if (itemId != 1) {
                if (itemId != 2) {
                    if (itemId != 3) {
                        if (itemId != 7) {
                            switch (itemId) {
                                case 9 -> {
                                    // TextUtils.isEmpty treats null and "" alike, so a tap before
                                    // the id is known shows the not-found toast instead of copying
                                    // nothing.
                                    if (!TextUtils.isEmpty(firebaseInstallationId)) {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        // The clip label is null; only the text is placed on the
                                        // clipboard.
                                        clipboard.setPrimaryClip(ClipData.newPlainText(null, firebaseInstallationId));
                                        Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MiscInfoDebugActivity.this, "Firebase Installation Id is not found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                case 10 -> {
                                    // Reading the field once into a local means the emptiness
                                    // check and the copy use the same value.
                                    String pushToken = pushInstanceToken;
                                    if (!TextUtils.isEmpty(pushToken)) {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                        clipboard.setPrimaryClip(ClipData.newPlainText(null, pushToken));
                                        Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                case 11 -> {
                                    // The stored value is an int but is widened to long because
                                    // the dialog reads it back with getLong. For example, a stored
                                    // 215 goes into the bundle as 215L and appears as "215" in the
                                    // edit field; an absent key gives 0.
                                    preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                                    long freshInstalledVersionCode = preferences != null
                                            ? preferences.getInt("fresh_install_version_code", 0) : 0L;

                                    UpdateVersionCodeDialogFragment dialogFragment = new UpdateVersionCodeDialogFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("version_code", freshInstalledVersionCode);
                                    dialogFragment.setArguments(bundle);
                                    dialogFragment.showSafely(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
                                }
                                case 12 -> {
                                    // The list is not rebuilt here, so the App Enabled Settings
                                    // row keeps its old text until populateInfoList runs again.
                                    AppEnabledSettings.enableApp(MiscInfoDebugActivity.this);
                                    Toast.makeText(MiscInfoDebugActivity.this, "Set App Enabled Setting to Enabled", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(advertisingId)) {
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText(null, advertisingId));
                                Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MiscInfoDebugActivity.this, "GAID is not found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        int channelId = ChannelConfig.channelId;
                        preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
                        editor = preferences != null ? preferences.edit() : null;
                        if (editor != null) {
                            // Stores 0 under channel_id through apply(), which returns before the
                            // write reaches disk.
                            editor.putInt("channel_id", 0);
                            editor.apply();
                        }
                        // Rebuilding re-creates every row, replaces the adapter, reassigns the
                        // saved row fields and starts the id and token requests again.
                        populateInfoList();
                    }
                } else {
                    LaunchCountDialogFragment dialogFragment = new LaunchCountDialogFragment();
                    dialogFragment.show(getSupportFragmentManager(), "LaunchCountDialogFragment");
                }
            } else {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The Android id is read from Settings.Secure at tap time rather than taken from
                // the row's text.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, Settings.Secure.getString(getContentResolver(), "android_id")));
                Toast.makeText(MiscInfoDebugActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Saved so onConfigurationChanged can refresh the size text; null until populateInfoList has
     * run once, which the null check there covers.
     */
    public TextOperationItemView screenSizeItem;
    /**
     * Each populateInfoList call replaces these with new row instances.
     */
    public TextOperationItemView advertisingIdItem;
    public TextOperationItemView firebaseInstallationIdItem;
    public TextOperationItemView pushInstanceTokenItem;
    /**
     * These three start null and are only read by the click handler; null or empty means the value
     * is treated as not found.
     */
    public String advertisingId;
    public String firebaseInstallationId;
    public String pushInstanceToken;

    /**
     * Rebuilds the whole list from scratch each time it is called, from onCreate and after a
     * channel reset. Values from Build, the "main" SharedPreferences, Settings.Secure,
     * PackageManager and the screen helpers are read now. The advertising id, installation id and
     * push token rows are added without values while the work that fetches them is started. It
     * must run after setContentView because it looks up R.id.tlv_infos.
     */
    @SuppressLint("HardwareIds")
    public final void populateInfoList() {
        int versionCode;
        String value;
        // Holds both KeyValueItemView and TextOperationItemView rows, hence the raw type.
        ArrayList thinkItemList = new ArrayList();

        KeyValueItemView buildTypeItem = new KeyValueItemView(this, "Build Type",
                AppEnabledSettings.isDebugBuild() ? "Debug" : "Release");
        thinkItemList.add(buildTypeItem);

        // Rows built with item id 0 get no click listener.
        TextOperationItemView sdkIntItem = new TextOperationItemView(this, 0, "SDK Int");
        sdkIntItem.setValue(String.valueOf(Build.VERSION.SDK_INT));
        thinkItemList.add(sdkIntItem);

        TextOperationItemView launchCountItem = new TextOperationItemView(this,
                2, "Launch Count");
        SharedPreferences preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        // A missing key gives 0, so a first launch with nothing stored shows "0".
        int launchCount = preferences == null ? 0 : preferences.getInt("launch_times", 0);
        launchCountItem.setValue(String.valueOf(launchCount));
        launchCountItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(launchCountItem);

        TextOperationItemView freshInstallVersionCodeItem = new TextOperationItemView(this,
                11, "Fresh Install Version Code");
        preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        versionCode = preferences == null ? 0 : preferences.getInt("fresh_install_version_code", 0);
        freshInstallVersionCodeItem.setValue(String.valueOf(versionCode));
        freshInstallVersionCodeItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(freshInstallVersionCodeItem);

        TextOperationItemView buildChannelItem = new TextOperationItemView(this,
                3, "Build Channel");
        int val = ChannelConfig.channelId;
        String buildChannel = "Global";
        buildChannelItem.setValue(buildChannel);
        buildChannelItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(buildChannelItem);

        TextOperationItemView androidIdItem = new TextOperationItemView(this,
                1, "Android Id");
        androidIdItem.setThinkItemClickListener(itemClickListener);
        androidIdItem.setValue(Settings.Secure.getString(getContentResolver(), "android_id"));
        thinkItemList.add(androidIdItem);

        advertisingIdItem = new TextOperationItemView(this,
                7, "Google Advertising Id");
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(advertisingIdItem);

        // Starts background work on the high-priority pool with this activity and the code 8; the
        // advertising id row above is added with no value set here.
        ThreadPools.highPriorityPool
                .execute(new ActionTask(this, 8));

        TextOperationItemView firebaseInstallationIdItem = new TextOperationItemView(this,
                9, "Firebase Installation Id");
        firebaseInstallationIdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(firebaseInstallationIdItem);
        // The local shadows the field; this assignment stores the row so code outside this method
        // can reach it.
        this.firebaseInstallationIdItem = firebaseInstallationIdItem;

        TextOperationItemView pushInstanceTokenItem = new TextOperationItemView(this,
                10, "Push Instance Token");
        pushInstanceTokenItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(pushInstanceTokenItem);
        this.pushInstanceTokenItem = pushInstanceTokenItem;

        TextOperationItemView appInstallerItem = new TextOperationItemView(this,
                8, "App Installer");
        PackageManager packageManager = getPackageManager();
        // getInstallerPackageName returns null when no installer is recorded, which the row shows
        // as "unknown".
        String pkgName = packageManager.getInstallerPackageName(getPackageName());
        String ss = "app installer: " + pkgName;
        LOG.debug(ss);
        appInstallerItem.setValue(pkgName == null ? "unknown" : pkgName);
        appInstallerItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(appInstallerItem);

        TextOperationItemView promotionSourceItem = new TextOperationItemView(this,
                0, "Promotion Source");
        preferences = getSharedPreferences("main", Context.MODE_PRIVATE);
        value = preferences == null ? null : preferences.getString("promotion_source", null);
        // The value is passed as read, so a missing promotion_source reaches setValue as null.
        promotionSourceItem.setValue(value);
        thinkItemList.add(promotionSourceItem);

        TextOperationItemView screenSizeItem = new TextOperationItemView(this,
                0, "Screen Size");
        Point screenSize = AndroidUtils.getScreenSize(this);
        ScreenDimensions screenSizeDp = AndroidUtils.getScreenSizeDp(this);
        // Locale.US keeps a dot as the decimal separator. For example, 1080 x 2400 px and 392.7 x
        // 872.7 dp read "px: 1080 x 2400, dp: 392.7 x 872.7". This row uses setComment, not
        // setValue.
        screenSizeItem.setComment(String.format(Locale.US, "px: %d x %d, dp: %.1f x %.1f", screenSize.x, screenSize.y, screenSizeDp.width, screenSizeDp.height));
        thinkItemList.add(screenSizeItem);
        this.screenSizeItem = screenSizeItem;

        TextOperationItemView manufacturerItem = new TextOperationItemView(this, 0, "Manufacture");
        manufacturerItem.setValue(Build.MANUFACTURER);
        thinkItemList.add(manufacturerItem);

        TextOperationItemView brandItem = new TextOperationItemView(this, 0, "Brand");
        brandItem.setValue(Build.BRAND);
        thinkItemList.add(brandItem);

        TextOperationItemView appStandbyBucketItem = new TextOperationItemView(this, 0, "Standby Bucket");
        int appStandbyBucketLevel = AndroidUtils.getAppStandbyBucket(this);
        String appStandbyBucketStr;
        // Maps the standby bucket level to a label; any level outside the seven listed, for
        // example 0, shows "Unknown".
        appStandbyBucketStr = switch (appStandbyBucketLevel) {
            case 5 ->
                    "Expended";
            case 10 ->
                    "Active";
            case 20 ->
                    "WorkingSet";
            case 30 ->
                    "Frequent";
            case 40 ->
                    "Rare";
            case 45 ->
                    "Restricted";
            case 50 ->
                    "Never";
            default ->
                    "Unknown";
        };

        appStandbyBucketItem.setValue(appStandbyBucketStr);
        thinkItemList.add(appStandbyBucketItem);

        TextOperationItemView appEnabledItem = new TextOperationItemView(this,
                12, "App Enabled Settings");
        packageManager = getPackageManager();
        String packageName = getPackageName();
        val = packageManager.getApplicationEnabledSetting(packageName);
        String appEnabledSetting = "Unknown";
        // The five PackageManager enabled-state constants map to labels; any other value keeps the
        // initial "Unknown".
        switch (val) {
            case PackageManager.COMPONENT_ENABLED_STATE_DEFAULT -> {
                appEnabledSetting = "Default";
            }
            case PackageManager.COMPONENT_ENABLED_STATE_ENABLED -> {
                appEnabledSetting = "Enabled";
            }
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED -> {
                appEnabledSetting = "Disabled";
            }
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER -> {
                appEnabledSetting = "DisabledUser";
            }
            case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED -> {
                appEnabledSetting = "DisabledUntilUsed";
            }
        }
        appEnabledItem.setValue(appEnabledSetting);
        appEnabledItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(appEnabledItem);

        TextOperationItemView webViewItem = new TextOperationItemView(this, 0, "WebView Version");

        // WebViewCompat asks WebView itself from API 26 and reads the loaded package below that;
        // an unreadable WebView gives null and ends up as "Unknown" instead of breaking the screen.
        PackageInfo packageInfo = WebViewCompat.getCurrentWebViewPackage(this);

        // Fall back to asking the hidden WebViewUpdateService for the current provider package
        if (packageInfo == null) {
            String packageNamex = null;
            try {
                // Any of the four caught exceptions leaves packageNamex null, so the package
                // lookup below is skipped. invoke(null) calls the method as a static one.
                Class<?> webViewUpdateServiceClass = Class.forName("android.webkit.WebViewUpdateService");
                Method getWebViewPackageNameMethod = webViewUpdateServiceClass.getMethod("getCurrentWebViewPackageName");
                packageNamex = (String) getWebViewPackageNameMethod.invoke(null);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                     InvocationTargetException ignored) {
            }

            if (packageNamex != null) {
                try {
                    // A provider name the package manager cannot resolve also leaves packageInfo
                    // null, and the row shows "Unknown".
                    packageInfo = packageManager.getPackageInfo(packageNamex, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        }

        String webViewVersion;
        if (packageInfo != null) {
            // For example, versionName "1.2" with versionCode 3 gives "1.2 (3)"; the int
            // versionCode field is used here.
            webViewVersion = packageInfo.versionName + " (" + packageInfo.versionCode + ")";
        } else {
            webViewVersion = "Unknown";
        }

        webViewItem.setValue(webViewVersion);
        thinkItemList.add(webViewItem);

        ThinkList infoList = findViewById(R.id.tlv_infos);
        // A new adapter replaces any previous one on every call.
        ThinkListAdapter infoAdapter = new ThinkListAdapter(thinkItemList);
        infoList.setAdapter(infoAdapter);

        // The push token comes as a Task. FcmTokenCompleteListener receives it
        // on completion, which may be after this method returns.
        FirebaseMessaging fireBaseMessaging = FirebaseMessaging.getInstance();
        Task taskxx = fireBaseMessaging.getToken();
        taskxx.addOnCompleteListener(new FcmTokenCompleteListener(MiscInfoDebugActivity.this));

        // Each call to populateInfoList issues fresh token and id requests with new listeners.
        FirebaseInstallations fid = FirebaseInstallations.getInstance();
        Task<String> taskx = fid.getId();
        taskx.addOnCompleteListener(new InstallationIdCompleteListener(MiscInfoDebugActivity.this));


    }


    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the same text as populateInfoList when the activity receives the
        // configuration change itself. The null check covers a change that arrives before the list
        // exists.
        if (screenSizeItem != null) {
            Point screenSize = AndroidUtils.getScreenSize(this);
            ScreenDimensions screenSizeDp = AndroidUtils.getScreenSizeDp(this);
            screenSizeItem.setComment(String.format(Locale.US, "px: %d x %d, dp: %.1f x %.1f", screenSize.x, screenSize.y, screenSizeDp.width, screenSizeDp.height));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title bar and the info list can be found by id.
        setContentView(R.layout.activity_misc_info_debug);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle("Misc Info");
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new zd_2(this, 6));
        titleBarConfigure.apply();
        populateInfoList();
    }

    /**
     * Edits the fresh-install version code in a numeric, single-line MaterialEditText pre-filled
     * from the "version_code" argument. Handling of the shown dialog goes to
     * VersionCodeDialogShowListener, which receives the dialog, the editor and this fragment.
     */
    public static class UpdateVersionCodeDialogFragment extends BaseDialogFragment.ActionTarget<MiscInfoDebugActivity> {
        public static final int dialogId = 0;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = this.getArguments();
            // Arguments are required: getArguments() returns null for a fragment created without
            // setArguments, while a bundle lacking the key yields 0L.
            long freshInstalledVersionCode = bundle.getLong("version_code");
            MaterialEditText editText = new MaterialEditText(this.getActivity());
            editText.setMetTextColor(ColorResolver.getColor(this.getActivity(), R.color.th_dialog_content_text));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            editText.setText(String.valueOf(freshInstalledVersionCode));
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The horizontal padding dimension is used for left and right and the vertical one for
            // top and bottom, so the field lines up with the dialog content.
            layoutParams.setMargins(this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal), this.getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);
            // TYPE_CLASS_NUMBER alone asks for digits with no sign or decimal flags.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            DialogBuilder dialogBuilder = new DialogBuilder(this.getActivity());
            dialogBuilder.title = "Update Version Code";
            dialogBuilder.customView = editText;
            // The OK button gets no click listener here.
            dialogBuilder.setPositiveButton(R.string.ok, null, true);
            androidx.appcompat.app.AlertDialog dialog = dialogBuilder.create();
            // Attached before the dialog is returned, so the listener runs when the framework
            // shows it.
            dialog.setOnShowListener(new VersionCodeDialogShowListener(dialog, editText, this));
            return dialog;
        }
    }

    /**
     * Shows a two-item list whose taps go to a DialogButtonListener built from this fragment and
     * the code 1, with position 0 for "Reset to 0" and 1 for "Increase".
     */
    public static class LaunchCountDialogFragment extends BaseDialogFragment.ActionTarget<MiscInfoDebugActivity> {
        public static final int dialogId = 0;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final ArrayList<SecurityQuestionItem> itemList = new ArrayList<>();
            itemList.add(new SecurityQuestionItem("Reset to 0"));
            itemList.add(new SecurityQuestionItem("Increase"));

            Context context = this.getActivity();
            DialogBuilder builder = new DialogBuilder(context);
            builder.title = "Launch Count";
            DialogButtonListener listener = new DialogButtonListener(this, 1);

            // 自定义弹窗的选项
            builder.items = itemList;
            builder.itemClickListener = listener;

            return builder.create();
        }
    }

}
