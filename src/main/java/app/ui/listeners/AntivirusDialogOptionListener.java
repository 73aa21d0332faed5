/*
 * One click handler serves three different dialogs, chosen by the action code. Action 0 opens the
 * antivirus scanner with false. Action 1 opens a settings screen from the app-lock usage-access
 * dialog and raises passLockForNextStop. Any other code shares the current code-scan result: item
 * 0 sends its raw text through a chooser, and item 1 hands work to a background pool.
 */
package app.ui.listeners;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import browser.web.file.ora.R;

import com.google.mlkit.vision.barcode.common.Barcode;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.dialog.BaseDialogFragment;
import app.dispatch3.DispatchRunnable;
import app.share.ShareTextHelper;
import app.util.AllFilesAccessHelper;
import codescan.CodeScanController;
import codescan.CodeScanUtils;

import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.codescan.ui.activity.CodeScanMainActivity;

public final class AntivirusDialogOptionListener implements DialogInterface.OnClickListener {
    /**
     * Each branch casts owner without checking, so the owner must match the dialog type its action
     * code expects, or a ClassCastException is thrown.
     */
    public final int action;
    public final BaseDialogFragment.ActionTarget owner;

    public AntivirusDialogOptionListener(BaseDialogFragment.ActionTarget owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                AntivirusEngineReadyActivity.ScanChoiceDialog scanChoiceDialog = (AntivirusEngineReadyActivity.ScanChoiceDialog) owner;
                AntivirusEngineReadyActivity activity = (AntivirusEngineReadyActivity) scanChoiceDialog.getActivity();
                // getActivity is null when the fragment is detached; the click is then ignored.
                if (activity != null) {
                    activity.openScanner(false);
                }
                break;
            case 1:
                AppLockMainActivity.UsageAccessDialogFragment usageAccessDialog = (AppLockMainActivity.UsageAccessDialogFragment) owner;
                AppLockMainActivity lockActivity = (AppLockMainActivity) usageAccessDialog.getActivity();
                if (lockActivity != null) {
                    AllFilesAccessHelper.openSettings(lockActivity);
                    // The flag is set in the same click, right after openSettings returns, so it
                    // is already true for any lifecycle callback that runs after this handler.
                    lockActivity.passLockForNextStop = true;
                }
                break;
            default:
                CodeScanMainActivity.ShareOptionsDialog shareDialog = (CodeScanMainActivity.ShareOptionsDialog) owner;
                FragmentActivity codeScanActivity = shareDialog.getActivity();
                if (codeScanActivity != null) {
                    // With no scan result there is nothing to share: the dialog only closes.
                    Barcode result = CodeScanController.getInstance().result;
                    if (result == null) {
                        shareDialog.dismissSafely(codeScanActivity);
                    } else {
                        // i is the dialog's which value: 0 shares the raw text, 1 starts the
                        // background task, and any other value does nothing.
                        switch (i) {
                            case 0:
                                String textToShare = result.getRawValue();
                                Logger2 log = CodeScanUtils.log;
                                // A null or empty raw value skips sharing, because
                                // TextUtils.isEmpty treats both the same.
                                if (!TextUtils.isEmpty(textToShare)) {
                                    String shareTitle = codeScanActivity.getString(R.string.share);
                                    ShareTextHelper shareTextHelper = new ShareTextHelper();
                                    shareTextHelper.chooserTitle = shareTitle;
                                    Logger2 logger2 = ShareTextHelper.LOG;
                                    if (TextUtils.isEmpty("text/plain")) {
                                        logger2.warn("Share readableContent type is empty.", null);
                                        break;
                                    } else if (TextUtils.isEmpty(textToShare)) {
                                        logger2.warn("Share text mAppContext is empty.", null);
                                        break;
                                    } else {
                                        // Builds a plain-text ACTION_SEND intent that carries the
                                        // scan text as EXTRA_TEXT, then wraps it in a chooser
                                        // titled with the share string.
                                        Intent baseIntent = new Intent();
                                        baseIntent.setAction("android.intent.action.SEND");
                                        baseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        baseIntent.addCategory(Intent.CATEGORY_DEFAULT);
                                        if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
                                            baseIntent.setComponent(new ComponentName((String) null, (String) null));
                                        }
                                        baseIntent.putExtra(Intent.EXTRA_TEXT, textToShare);
                                        baseIntent.setType("text/plain");
                                        if (shareTextHelper.chooserTitle == null) {
                                            shareTextHelper.chooserTitle = "";
                                        }
                                        Intent chooserIntent = Intent.createChooser(baseIntent, shareTextHelper.chooserTitle);
                                        // When no activity resolves the chooser, nothing is
                                        // started and nothing is logged; a failure inside
                                        // startActivity is logged as a warning and not thrown.
                                        if (chooserIntent.resolveActivity(codeScanActivity.getPackageManager()) != null) {
                                            try {
                                                codeScanActivity.startActivity(chooserIntent);
                                            } catch (Exception e) {
                                                logger2.warn(Log.getStackTraceString(e), null);
                                            }
                                        }
                                    }
                                }
                                break;
                            case 1:
                                // DispatchRunnable receives the dialog and code 7 and runs on the
                                // high-priority pool, off the main thread.
                                ThreadPools.highPriorityPool.execute(new DispatchRunnable((CodeScanMainActivity.ShareOptionsDialog) this.owner, 7));
                                break;
                        }
                    }
                }
                break;
        }
    }
}
