/*
 * One click listener serving eight tool screens; action selects both the branch and the type
 * target is cast to. The branches copy the cast address, close pages, save a security question,
 * open the USB disk web page, turn off a folder scan, request a battery optimization exemption,
 * send chosen videos to the compression preview, or ask the launcher to pin the battery widget.
 * Branch 6 starts the preview for a result under request code 273.
 */
package app.ui.listener;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.core3.Logger2;
import app.device.AndroidUtils;
import app.lock.LockKeys;
import app.lock2.AppLockPreferences;
import app.main.listener.IgnoreBatteryOptimizationDialogFragment;
import app.permission.PermissionHelper;
import app.util.hash.CryptoUtils;

import ora.browser.filebrowser.ui.activity.CastGuideActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.SecurityQuestionActivity;
import ora.lib.common.ui.activity.UsbFlashDiskAdActivity;
import ora.lib.common.ui.activity.UsbFlashDiskWebViewActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderSettingsActivity;
import ora.lib.videocompress.ui.activity.VideoCompressMainActivity;
import ora.lib.videocompress.ui.activity.VideoCompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoIdFunction;
import ora.lib.widget.activity.WidgetFunctionActivity;

public final class ToolActionClickListener implements View.OnClickListener {
    public final Object target;
    // Selects which target type and behaviour onClick handles
    public final int action;

    public ToolActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Object target = this.target;
        switch (action) {
            case 0:
                CastGuideActivity castGuideActivity = (CastGuideActivity) target;
                // Copies the address view's text as shown at click time, under the clipboard label
                // text, then confirms with a long toast.
                AndroidUtils.copyToClipboard(castGuideActivity, "text", castGuideActivity.addressText.getText().toString());
                Toast.makeText(castGuideActivity, R.string.copy_success, Toast.LENGTH_LONG).show();
                return;
            case 1:
                VirusPatternUpdateActivity virusPatternUpdateActivity = (VirusPatternUpdateActivity) target;
                int initialFlag = VirusPatternUpdateActivity.INITIAL_FLAG;
                virusPatternUpdateActivity.finish();
                return;
            case 2:
                SecurityQuestionActivity securityQuestionActivity = (SecurityQuestionActivity) target;
                // An answer that is blank after trimming shakes the input and saves nothing; "  x
                // " passes and is stored in its trimmed form "x".
                if (securityQuestionActivity.answerInput.getText().toString().trim().length() <= 0) {
                    securityQuestionActivity.answerInput.startAnimation(AnimationUtils.loadAnimation(securityQuestionActivity, R.anim.th_shake));
                    return;
                }
                String question = securityQuestionActivity.questionView.getText().toString().trim();
                // Only the answer goes through CryptoUtils.encryptDes with LockKeys.KEY; the
                // question is stored as trimmed plain text.
                String encryptedAnswer = CryptoUtils.encryptDes(LockKeys.KEY, securityQuestionActivity.answerInput.getText().toString().trim());
                AppLockPreferences appLockPreferences = AppLockPreferences.getInstance(securityQuestionActivity);
                appLockPreferences.saveSecurityQuestion(question, encryptedAnswer);
                // When initAppLock is set, the app lock main screen is started before this page
                // finishes; otherwise the page just finishes.
                if (securityQuestionActivity.initAppLock) {
                    securityQuestionActivity.startActivity(new Intent(securityQuestionActivity, AppLockMainActivity.class));
                }
                securityQuestionActivity.finish();
                return;
            case 3:
                UsbFlashDiskAdActivity usbFlashDiskAdActivity = (UsbFlashDiskAdActivity) target;
                int usbDefaultValue = UsbFlashDiskAdActivity.DEFAULT_VALUE;
                usbFlashDiskAdActivity.getClass();
                usbFlashDiskAdActivity.resultLauncher.launch(new Intent(usbFlashDiskAdActivity, UsbFlashDiskWebViewActivity.class));
                return;
            case 4:
                EmptyFolderSettingsActivity.GrantPermissionDialogFragment grantPermissionDialogFragment = (EmptyFolderSettingsActivity.GrantPermissionDialogFragment) target;
                int grantDefaultValue = EmptyFolderSettingsActivity.GrantPermissionDialogFragment.DEFAULT_VALUE;
                // The folder scan is turned off before the dialog is dismissed.
                grantPermissionDialogFragment.disableAndroidFolderScan();
                grantPermissionDialogFragment.dismissDialog(grantPermissionDialogFragment.getActivity());
                return;
            case 5:
                IgnoreBatteryOptimizationDialogFragment ignoreBatteryOptimizationDialogFragment = (IgnoreBatteryOptimizationDialogFragment) target;
                int ignoreDefaultState = IgnoreBatteryOptimizationDialogFragment.DEFAULT_STATE;
                FragmentActivity activity = ignoreBatteryOptimizationDialogFragment.getActivity();
                // Without a host activity, neither the exemption request nor the dismissal
                // happens.
                if (activity != null) {
                    PermissionHelper.requestIgnoreBatteryOptimizations(activity, 257);
                    ignoreBatteryOptimizationDialogFragment.dismissDialog(activity);
                    return;
                }
                return;
            case 6:
                VideoCompressMainActivity videoCompressMainActivity = (VideoCompressMainActivity) target;
                // Each selected video is mapped by VideoIdFunction; the result is copied into an
                // ArrayList because Collectors.toList promises no particular List type, while the
                // extra needs a Serializable one.
                List list = (List) videoCompressMainActivity.selectedVideos.stream().map(new VideoIdFunction()).collect(Collectors.toList());
                Logger2 previewLog = VideoCompressPreviewActivity.LOG;
                Intent intent = new Intent(videoCompressMainActivity, VideoCompressPreviewActivity.class);
                intent.putExtra("vlpa:video_list", new ArrayList(list));
                // Request code 273 tags the preview's result when it comes back to this activity.
                videoCompressMainActivity.startActivityForResult(intent, 273);
                return;
            default:
                WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) target;
                widgetFunctionActivity.getClass();
                // The battery info widget's add button and preview: pinning asks the launcher.
                widgetFunctionActivity.runIfPinSupported(() -> AppWidgetManager.getInstance(widgetFunctionActivity).requestPinAppWidget(
                        new ComponentName(widgetFunctionActivity, BatteryInfoWidgetProvider.class), null, null));
                return;
        }
    }
}
