/*
 * Builds a developer settings screen made of four ThinkList sections (info, common, app and
 * features) and the dialogs that some of its items open. Each item view gets a numeric id. Toggle
 * items report to toggleClickListener, which writes the new state to the "main" or
 * "app_remote_config" SharedPreferences. Text items report to the shared
 * DeveloperOptionClickListener. The three nested dialog fragments hand their button and item
 * clicks to listener objects that receive the fragment itself. onCreate must set the content view
 * before the section builders run, because each builder looks up its list by view id.
 */
package ora.lib.main.ui.activity.developer;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import browser.web.file.ora.R;

import app.remoteconfig.RemoteConfigHelper2;
import app.remoteconfig.RemoteConfigManager2;

import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.device.SizeFormatter;
import app.util.CleanTimeStore;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.browser.task.DeveloperOptionClickListener;
import app.debug.listeners.EmptyClickListener;
import app.debug.listeners.InstallTimeClickListener;
import app.debug.listeners.MultiActionClickListener;
import app.debug.listeners.RandomNumberClickListener;
import app.dialog.BaseDialogFragment;
import app.filebrowser.recent.ActivityClickListener;
import app.interstitial.AppEnabledSettings;
import app.core3.Logger2;
import app.ui.click.KeyValueItemView;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ora.lib.application.ApplicationDelegateManager;

import compat.ColorResolver;

public class DeveloperActivity extends BaseActivity<PresenterLifecycle> {

    /**
     * One instance serves every text item in all four lists, so the id given to each
     * TextOperationItemView is what tells their clicks apart.
     */
    public final DeveloperOptionClickListener itemClickListener =
            new DeveloperOptionClickListener(this);

    /**
     * Handles two steps of a toggle. onToggleButtonClicked runs on the tap and returns a boolean.
     * onToggleButtonSwitched runs with the new state and stores it by item id.
     */
    public final ToggleItemView.ToggleButtonClickListener toggleClickListener = new ToggleItemView.ToggleButtonClickListener() {
        @Override
        public final boolean onToggleButtonClicked(int itemId, boolean isChecked) {
            // Turning the fake region on first asks for a country code
            if (itemId == 102 && !isChecked) {
                // The dialog is added under the tag "UseFakeRegionDialogFragment". For this id and
                // state the method returns false rather than true.
                new FakeRegionDialogFragment().show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                return false;
            }
            // Every id other than 102, and 102 when isChecked is true, returns true here.
            return true;
        }

        @Override
        public final void onToggleButtonSwitched(int itemId, boolean isChecked) {
            SharedPreferences sp;
            SharedPreferences.Editor editor;
            // Ids with no case here, such as text item ids, fall through the switch and change
            // nothing.
            switch (itemId) {
                // Remote Config Test: the flag lives in the "app_remote_config" file, not "main".
                // Ids 7 and 9 are the only cases that end the process.
                case 7:
                    sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("test_enabled",isChecked);
                        editor.apply();
                    }

                    // Opens a fresh editor with no edits and commits it synchronously, after the
                    // apply above and before the process is killed. The boolean result of commit
                    // is ignored.
                    sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.commit();
                    }

                    // Ends this process at once, so nothing after this call runs and the screen is
                    // not rebuilt with the new value.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                case 9:
                    sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("force_refresh_enabled", isChecked);
                        editor.apply();
                    }

                    sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.commit();
                    }

                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                // Ids 208, 202 and 104 each store their state under one boolean key in "main".
                // apply writes to disk asynchronously and returns at once.
                case 208:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("always_add_shortcut_enabled", isChecked);
                        editor.apply();
                    }
                    break;
                case 202:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("always_optimize_enabled", isChecked);
                        editor.apply();
                    }
                    break;
                case 104:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("use_staging_server", isChecked);
                        editor.apply();
                    }
                    break;
                case 102:
                    // Only switching off is handled here; switching on goes through the fake
                    // region dialog instead. Storing null removes the key, so a later getString
                    // returns the null default.
                    if (!isChecked) {
                        sp = getSharedPreferences("main", MODE_PRIVATE);
                        editor = sp == null ? null : sp.edit();
                        if (editor != null) {
                            editor.putString("fake_region", null);
                            editor.apply();
                        }
                        // Rebuilding the common section re-reads fake_region, so the toggle shows
                        // off and the region comment refreshes.
                        initCommonSection();
                    }
                    break;
                case 101:
                    sp = getSharedPreferences("main", MODE_PRIVATE);
                    editor = sp == null ? null : sp.edit();
                    if (editor != null) {
                        editor.putBoolean("debug_enabled", isChecked);
                        editor.apply();
                    }

                    // Debug on sets log level 1 and debug off sets 6. The same flag is stored
                    // under "debug_enabled".
                    if (isChecked) {
                        Logger2.setLogLevel(1);
                    } else {
                        Logger2.setLogLevel(6);
                    }

                    // The ads singleton takes the debug state too: personalizedAds is set to the
                    // same value, and the provider is told only when one exists.
                    AdsManager adsManager = AdsManager.getInstance();
                    adsManager.personalizedAds = isChecked;
                    AdsProvider adsProvider = adsManager.adsProvider;
                    if (adsProvider != null) {
                        adsProvider.setAdsDebugEnabled(isChecked);
                    }
                    break;
            }
        }
    };

    public static final int DEFAULT_VALUE = 0;

    /**
     * Builds the app section; each item id must match a case in toggleClickListener or
     * DeveloperOptionClickListener, or taps do nothing.
     */
    // After "Clear Cleaned Size Sum" the app section is built again to show the new sum.
    public final void refreshSavedSpace() {
        // Only the app list gets a new adapter; the other three sections keep their views.
        initAppSection();
    }

    /**
     * Reads every value fresh from preferences and sets a new ThinkListAdapter each time, so
     * calling it again replaces all the app items. The ids 202, 206, 208, 209 and 210 set here are
     * the ones the listeners receive.
     */
    public final void initAppSection() {
        ArrayList appItemList = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // When the preferences object is null or the key is absent, the toggle starts off.
        boolean toggleValue = sp == null ? false : sp.getBoolean("always_optimize_enabled",false);
        ToggleItemView actionItemView = new ToggleItemView(this, 202,
                "Always Do Optimize", toggleValue);
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        appItemList.add(actionItemView);

        TextOperationItemView operationItemView = new TextOperationItemView(this, 206, "Clear Cleaned Size Sum");
        sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing "saved_space_sum" gives 0, which is passed to SizeFormatter.formatSize as the
        // value to show.
        long v = sp == null ? 0 : sp.getLong("saved_space_sum",0L);
        operationItemView.setValue(SizeFormatter.formatSize(1, v));
        operationItemView.setThinkItemClickListener(itemClickListener);
        appItemList.add(operationItemView);

        sp = getSharedPreferences("main", MODE_PRIVATE);
        toggleValue = sp == null ? false : sp.getBoolean("always_add_shortcut_enabled",false);
        actionItemView = new ToggleItemView(this, 208,
                "Always Add Shortcut", toggleValue);
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        appItemList.add(actionItemView);

        operationItemView = new TextOperationItemView(this, 209, "Dynamic Home Features");
        operationItemView.setThinkItemClickListener(itemClickListener);
        appItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 210, "Show USB Ad");
        operationItemView.setThinkItemClickListener(itemClickListener);
        appItemList.add(operationItemView);

        // Needs R.layout.activity_developer already set; otherwise findViewById returns null and
        // setAdapter throws.
        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_app);
        thinkList.setAdapter(new ThinkListAdapter(appItemList));
    }

    /**
     * Rebuilt both in onCreate and after the fake region is cleared, so its toggle states always
     * come from storage rather than from the old views.
     */
    public final void initCommonSection() {
        ArrayList commonItemList = new ArrayList<>();
        ToggleItemView actionItemView = new ToggleItemView(this, 101,
                "Enable Debug Log", CleanTimeStore.isDebugEnabled(this));
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        commonItemList.add(actionItemView);

        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        // The toggle is on only for a non-empty code. For example, a stored "US" shows on, while
        // null or "" shows off.
        String fakeRegion = sp == null ? null : sp.getString("fake_region",null);
        actionItemView = new ToggleItemView(this, 102,
                "Use Fake Region", !TextUtils.isEmpty(fakeRegion));
        // The comment line under the toggle shows whatever AppEnabledSettings.getRegion returns,
        // independent of the toggle's own state.
        actionItemView.setComment(AppEnabledSettings.getRegion(this));
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        commonItemList.add(actionItemView);

        TextOperationItemView operationItemView = new TextOperationItemView(this, 310, "License");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 103, "Clear Glide Cache");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        sp = getSharedPreferences("main", MODE_PRIVATE);
        // A missing key or a null preferences object leaves Use Staging Server off.
        boolean toggleValue = sp == null ? false : sp.getBoolean("use_staging_server",false);
        actionItemView = new ToggleItemView(this, 104,
                "Use Staging Server", toggleValue);
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        commonItemList.add(actionItemView);

        operationItemView = new TextOperationItemView(this, 105, "Make a Crash");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 105, "Kill Self");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 107, "Permissions");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 108, "Push Notifications");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 109, "Ads");
        operationItemView.setThinkItemClickListener(itemClickListener);
        commonItemList.add(operationItemView);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_common);
        thinkList.setAdapter(new ThinkListAdapter(commonItemList));
    }

    /**
     * Fills the info list: build time as a key/value row, then clickable rows for install time,
     * user random number, misc info and remote config.
     */
    public final void initInfoSection() {
        ArrayList infoItemList = new ArrayList<>();
        // Both timestamps use the same pattern in Locale.US and are rendered in the device's
        // default time zone.
        DateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.US);
        // buildTime is read as milliseconds since the epoch because it is passed straight to Date.
        long date = ApplicationDelegateManager.instance.buildConfig.buildTime;
        String value = format.format(new Date(date));
        infoItemList.add(new KeyValueItemView(this, "Build Time", value));

        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.US);
        // Reset to 0 first so that a null preferences object or a missing "install_time" shows the
        // epoch start rather than the build time.
        date = 0;
        SharedPreferences sp = getSharedPreferences("main", MODE_PRIVATE);
        if (sp != null) {
            date = sp.getLong("install_time",0L);
        }
        value = format.format(new Date(date));
        TextOperationItemView operationItemView = new TextOperationItemView(this, 1, "Install Time");
        operationItemView.setValue(value);
        operationItemView.setThinkItemClickListener(itemClickListener);
        infoItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 2, "User Random Number");
        // The number comes from CleanTimeStore and is shown as plain decimal text.
        value = String.valueOf(CleanTimeStore.getUserRandomNumber(this));
        operationItemView.setValue(value);
        operationItemView.setThinkItemClickListener(itemClickListener);
        infoItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 3, "Misc Infos");
        operationItemView.setThinkItemClickListener(itemClickListener);
        infoItemList.add(operationItemView);

        RemoteConfigManager2 manager = RemoteConfigManager2.getInstance();
        // The Class result is unused; the call only throws a NullPointerException if getInstance()
        // returned null.
        manager.getClass();
        sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
        // The state is read from "app_remote_config", the same file and key that case 7 writes.
        boolean toggleValue = sp == null ? false : sp.getBoolean("test_enabled",false);
        ToggleItemView actionItemView = new ToggleItemView(this, 7,
                "Remote Config Test", toggleValue);
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        infoItemList.add(actionItemView);

        operationItemView = new TextOperationItemView(this, 8, "Remote Config Version ID");
        manager = RemoteConfigManager2.getInstance();
        // Before remote config is ready the version is not read; value stays null and String.valueOf
        // below shows the text "null".
        if (!manager.ready) {
            RemoteConfigManager2.logger.warn("getVersionId. RemoteConfigController is not ready, return default");
            value = null;
        } else {
            // Reads the long stored under "com_VersionId" through RemoteConfigHelper2 and turns it
            // into decimal text.
            value = String.valueOf(RemoteConfigHelper2.getLongValue("com_VersionId"));
        }
        operationItemView.setValue(String.valueOf(value));
        operationItemView.setThinkItemClickListener(itemClickListener);
        infoItemList.add(operationItemView);

        manager = RemoteConfigManager2.getInstance();
        manager.getClass();
        sp = getSharedPreferences("app_remote_config", MODE_PRIVATE);
        // Same pattern as the test toggle, but for key "force_refresh_enabled", which case 9
        // writes.
        toggleValue = sp != null ? sp.getBoolean("force_refresh_enabled",false) : false;
        actionItemView = new ToggleItemView(this, 9,
                "Remote Config Force Refresh", toggleValue);
        actionItemView.setToggleButtonClickListener(toggleClickListener);
        infoItemList.add(actionItemView);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_infos);
        thinkList.setAdapter(new ThinkListAdapter(infoItemList));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
        // The title bar is configured through a Configure object, and nothing is shown until
        // apply() runs.
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Developer");
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this,3));
        configure.apply();

        initInfoSection();

        initCommonSection();

        initAppSection();

        // Unlike the other sections, the feature list is built only here, so it is never refreshed
        // while the activity lives. All its items share itemClickListener and differ only by id,
        // from 301 to 315.
        ArrayList featureItemList = new ArrayList<>();
        TextOperationItemView operationItemView = new TextOperationItemView(this, 311, "Antivirus");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 312, "WhatsApp");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 301, "App Lock");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 303, "Similar Photos");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 306, "Junk Clean");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 313, "Battery");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 314, "Notification Reminder");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        operationItemView = new TextOperationItemView(this, 315, "Secure Browser");
        operationItemView.setThinkItemClickListener(itemClickListener);
        featureItemList.add(operationItemView);

        ThinkList thinkList = (ThinkList) findViewById(R.id.tlv_features);
        thinkList.setAdapter(new ThinkListAdapter(featureItemList));
    }

    /**
     * Asks for a country code in a single-line text field. Its OK button is rewired in onResume to
     * a MultiActionClickListener that receives this fragment.
     */
    public static class FakeRegionDialogFragment
            extends BaseDialogFragment.ActionTarget<DeveloperActivity> {

        /**
         * Kept as a public field so the text the user typed stays reachable from the fragment
         * after the dialog is built.
         */
        public MaterialEditText editText;

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without a context no views can be made, so a placeholder dialog from
            // createEmptyDialog is returned instead.
            if (getContext() == null) {
                return createEmptyDialog();
            }

            editText = new MaterialEditText(getContext());
            editText.setMetTextColor(ColorResolver.getColor(getContext(),R.color.th_dialog_content_text));
            editText.setFloatingLabel(2);
            editText.setHint("Country Code");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, so the field spans the
            // dialog's width and wraps its height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    -1,-2);
            // Uses the dialog theme's content padding as margins: horizontal on the left and
            // right, vertical on the top and bottom.
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_horizontal),
                    getResources().getDimensionPixelSize(R.dimen.th_dialog_content_padding_vertical));
            editText.setLayoutParams(layoutParams);

            BaseDialogFragment.DialogBuilder builder =
                    new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Fake Region";
            builder.customView = editText;

            // EmptyClickListener only fills the slot at build time; onResume replaces the button's
            // click handling.
            builder.setPositiveButton(R.string.ok, new EmptyClickListener(),true);
            return builder.create();
        }

        @Override
        public final void onResume() {
            super.onResume();
            // The positive button gets its own listener here so the input can be checked before closing
            Button button = ((AlertDialog) getDialog()).getButton(Dialog.BUTTON_POSITIVE);
            button.setOnClickListener(new MultiActionClickListener(this,0));
        }
    }

    /**
     * Lets the user pick a number from 0 to 99. Save hands the fragment and the picker to
     * RandomNumberClickListener, and Cancel has no listener.
     */
    public static class RandomNumberDialogFragment
            extends BaseDialogFragment.ActionTarget<DeveloperActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The picker's start value comes from the arguments, so without arguments, or without
            // an activity, a placeholder dialog from createEmptyDialog is returned.
            if (getActivity() == null || getArguments() == null) {
                return createEmptyDialog();
            }

            FrameLayout frameLayout = new FrameLayout(getActivity());
            NumberPicker picker = new NumberPicker(getActivity());
            picker.setMaxValue(99);
            picker.setMinValue(0);
            picker.setWrapSelectorWheel(false);
            // A missing "currentNumber" reads as 0. NumberPicker clamps out-of-range values to its
            // bounds, so 150 would show 99 and -5 would show 0.
            picker.setValue(getArguments().getInt("currentNumber"));
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The picker is wrapped in a FrameLayout so it can be centered horizontally instead of
            // stretched.
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            picker.setLayoutParams(layoutParams);
            frameLayout.addView(picker);

            BaseDialogFragment.DialogBuilder builder =
                    new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "User Random Number";
            builder.customView = frameLayout;

            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.save, new RandomNumberClickListener(this, picker),true);
            return builder.create();
        }
    }

    /**
     * Offers two fixed choices in a list dialog, and an InstallTimeClickListener that receives
     * this fragment handles the tap.
     */
    public static class ChangeInstallTimeDialogFragment
            extends BaseDialogFragment.ActionTarget<DeveloperActivity> {

        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // The list order gives each choice its position: "Reset to Show Ads" first, "Set to
            // Current" second.
            ArrayList<BaseDialogFragment.SecurityQuestionItem> itemList = new ArrayList<>();
            itemList.add(new BaseDialogFragment.SecurityQuestionItem("Reset to Show Ads"));
            itemList.add(new BaseDialogFragment.SecurityQuestionItem("Set to Current"));

            BaseDialogFragment.DialogBuilder builder =
                    new BaseDialogFragment.DialogBuilder(getActivity());
            builder.title = "Change Install Time";

            // The listener is set as the builder's itemClickListener, so it reacts to taps on the
            // list rows; the dialog is built with no buttons.
            InstallTimeClickListener listener = new InstallTimeClickListener(this);
            builder.items = itemList;
            builder.itemClickListener = listener;
            return builder.create();
        }
    }
}
