/*
 * Base screen for upgrade purchases. It implements UpgradeView so the presenter can drive its
 * toasts, progress dialogs and error dialogs, while subclasses supply the views and the SKU list
 * JSON. onCreate registers the result launcher, builds the views and only then asks the presenter
 * to load the SKU list. The confirming and preparing progress dialogs are found by fragment tag
 * both when shown and when hidden, and the refreshing dialog is hidden by its tag. Both error
 * dialogs finish the whole activity when dismissed.
 */
package app.listeners2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.MultiActionDialogClickListener;

import billing.DowngradeType;

import billingerror.PurchaseErrorReason;
import billingerror.RestoreFailReason;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.ad.i_2;

import androidx.activity.result.contract.ActivityResultContracts;

import app.dialog.ConfigFragment;

import dialog.DialogHelper;

import app.ui5.InjectedActivity;

import strings.StringConcat;

import upgrade.UpgradePresenter;
import upgrade.UpgradeView;

public abstract class PurchaseBaseActivity<P extends UpgradePresenter> extends InjectedActivity<P> implements UpgradeView {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onCreate before initViews runs, and null before onCreate.
     */
    public ActivityResultLauncher<Intent> purchaseLauncher;

    /**
     * Dialog for an unavailable billing service; dismissing it finishes the host activity, or does
     * nothing if the fragment has already lost its activity.
     */
    public static class BillingUnavailableDialogFragment extends DialogHelper.GpBillingUnavailableDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Dialog for the other purchase errors; like the billing dialog, dismissing it finishes the
     * host activity.
     */
    public static class PriceFailedDialogFragment extends DialogHelper.PriceLoadErrorDialog {
        @Override
        public final void onDialogDismissed() {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Hands the presenter this activity as its context through the view interface.
     */
    @Override
    public final Context getContext() {
        return this;
    }

    public abstract String getSkuListJson();

    public abstract void initViews();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registered before initViews, so subclass code inside initViews already sees a non-null
        // purchaseLauncher.
        this.purchaseLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new i_2(this));
        initViews();
        String skuListJson = getSkuListJson();
        // A null or empty SKU JSON makes onCreate throw IllegalArgumentException after the views
        // are built, and the presenter is never asked to load.
        if (!TextUtils.isEmpty(skuListJson)) {
            presenterDelegate.getPresenter().loadSkuList(skuListJson, true);
            return;
        }
        throw new IllegalArgumentException("No sku list config json.");
    }

    @Override
    public final void onLicenseDowngraded(String str, DowngradeType downgradeType) {
        Toast.makeText(this, R.string.license_downgraded, 1).show();
        // Every downgrade gets a long toast; only a subscription moved to paused free also gets
        // the resume dialog, which receives the given string.
        if (downgradeType == DowngradeType.SUBS_TO_FREE_PAUSED) {
            showResumeLicenseDialog(str);
        }
    }

    @Override
    public final void onRestoreResult(RestoreFailReason restoreFailReason) {
        if (restoreFailReason == RestoreFailReason.BILLING_SERVICE_AVAILABLE) {
            new BillingUnavailableDialogFragment().showDialog(this, "GPBillingUnavailableDialogFragment");
        } else {
            Toast.makeText(getApplicationContext(), R.string.restore_failed, 0).show();
        }
    }

    @Override
    public final void showAlreadyPurchasedToast() {
        Toast.makeText(this, getString(R.string.dialog_message_already_purchase_iab_license), 1).show();
    }

    @Override
    public final void showBillingErrorDialog(PurchaseErrorReason purchaseErrorReason) {
        // Only BILLING_SERVICE_UNAVAILABLE gets the billing dialog; every other reason shows the
        // price-failed dialog.
        if (purchaseErrorReason == PurchaseErrorReason.BILLING_SERVICE_UNAVAILABLE) {
            new BillingUnavailableDialogFragment().showDialog(this, "GPBillingUnavailableDialogFragment");
        } else {
            new PriceFailedDialogFragment().showDialog(this, "GPPriceLaidFailedDialogFragment");
        }
    }

    @Override
    public final void showConfirmingPurchaseDialog() {
        // The tag lookup stops a repeated call from stacking a second copy of this dialog;
        // hideConfirmingDialog dismisses it by the same tag.
        if (getSupportFragmentManager().findFragmentByTag("ConfirmingPurchaseDialogFragment") == null) {
            Context applicationContext = getApplicationContext();
            // The progress dialog carries only the loading message, with a null title and no
            // listener.
            ConfigFragment.DecompressOptions decompressOptions = new ConfigFragment.DecompressOptions();
            decompressOptions.message = applicationContext.getString(R.string.loading);
            decompressOptions.title = null;
            ConfigFragment configFragment = new ConfigFragment();
            Bundle parameterArgs = new Bundle();
            parameterArgs.putParcelable("parameter", decompressOptions);
            configFragment.setArguments(parameterArgs);
            configFragment.listener = null;
            configFragment.showDialog(this, "ConfirmingPurchaseDialogFragment");
        }
    }

    @Override
    public final void showLicenseUpgradedToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.dialog_message_license_upgraded), 0).show();
    }

    @Override
    public final void showNetworkErrorToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.msg_network_error), 1).show();
    }

    @Override
    public final void showNoProPurchasedToast() {
        Toast.makeText(getApplicationContext(), R.string.toast_no_pro_purchased, 0).show();
    }

    @Override
    public final void showPayFailedToast() {
        Toast.makeText(getApplicationContext(), getString(R.string.pay_failed), 0).show();
    }

    @Override
    public String getPurchaseScene() {
        // A missing or empty "purchase_scene" extra gives "default"; otherwise the result comes
        // from StringConcat.concat with the prefix "default_" and the extra's value.
        String stringExtra = getIntent().getStringExtra("purchase_scene");
        if (TextUtils.isEmpty(stringExtra)) {
            return "default";
        }
        return StringConcat.concat("default_", stringExtra);
    }

    @Override
    public final void showPreparingPurchaseDialog() {
        // Guarded by tag in the same way as the confirming dialog; hidePreparingDialog removes it
        // by that tag.
        if (getSupportFragmentManager().findFragmentByTag("PreparingPurchaseDialogFragment") == null) {
            Context applicationContext = getApplicationContext();
            ConfigFragment.DecompressOptions decompressOptions = new ConfigFragment.DecompressOptions();
            decompressOptions.message = applicationContext.getString(R.string.loading);
            decompressOptions.title = null;
            ConfigFragment configFragment = new ConfigFragment();
            Bundle parameterArgs = new Bundle();
            parameterArgs.putParcelable("parameter", decompressOptions);
            configFragment.setArguments(parameterArgs);
            configFragment.listener = null;
            configFragment.showDialog(this, "PreparingPurchaseDialogFragment");
        }
    }

    @Override
    public final void showRefreshingDialog() {
        // There is no existing-fragment check here; each call shows a new dialog under the tag
        // "refreshing_license", which is the tag hideRefreshingDialog uses.
        Context applicationContext = getApplicationContext();
        ConfigFragment.DecompressOptions decompressOptions = new ConfigFragment.DecompressOptions();
        decompressOptions.message = applicationContext.getString(R.string.loading);
        decompressOptions.title = null;
        ConfigFragment configFragment = new ConfigFragment();
        Bundle parameterArgs = new Bundle();
        parameterArgs.putParcelable("parameter", decompressOptions);
        configFragment.setArguments(parameterArgs);
        configFragment.listener = null;
        configFragment.showDialog(this, "refreshing_license");
    }

    @Override
    public final void showResumeLicenseDialog(String str) {
        // Not cancelable, so the user must press a button. Resume hands this activity and the
        // string to MultiActionDialogClickListener kind 1. Cancel uses DismissClickListener kind
        // 0, which only closes the dialog.
        Dialog create = new AlertDialog.Builder(this).setCancelable(false).setMessage(R.string.dialog_message_license_paused_to_resume).setPositiveButton(R.string.dialog_button_resume, new MultiActionDialogClickListener(1, this, str)).setNegativeButton(R.string.cancel, new DismissClickListener(0)).create();
        create.setOwnerActivity(this);
        create.show();
    }

    @Override
    public final void hideConfirmingDialog() {
        DialogHelper.dismissDialog(this, "ConfirmingPurchaseDialogFragment");
    }

    @Override
    public final void hidePreparingDialog() {
        DialogHelper.dismissDialog(this, "PreparingPurchaseDialogFragment");
    }

    @Override
    public final void hideRefreshingDialog() {
        DialogHelper.dismissDialog(this, "refreshing_license");
    }
}
