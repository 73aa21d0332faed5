/*
 * Displays one scanned barcode and the controls for acting on it. As a ScanResultView it fills the
 * result panel in showResult, choosing a 2D or linear code icon and an action icon and label from
 * the barcode's value type; showEmptyState and showException close the screen. onCreate binds
 * views and listeners, builds a title bar with print and share items, and hides the banner slots
 * when licensed or when ads are off in preferences. It also checks barcode scanner module
 * availability and requests a banner ad. Two nested dialogs, for sharing and for viewing the code
 * image, each own a main-thread Handler that image callbacks post into.
 */
package ora.lib.codescan.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import admodel.AdType;
import androidx.core.content.ContextCompat;

import app.ads5.AnalyticsScreen;

import app.base.BaseActivity;

import browser.web.file.ora.R;

import clickhandlers.ActionIconClickListener;

import codescan.CodeScanUtils;

import ui.codescan.listeners.ModuleInstallCompleteListener;

import codescan.view.CodeScanView;
import codescan.view.ScanResultView;

import com.applovin.impl.zd_2;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.mlkit.vision.barcode.common.Barcode;
import app.barcodescanner.GmsBarcodeScannerImpl;
import scanneroptions.BarcodeScannerOptions;
import com.welvelix.common.ui.view.TitleBar;

import app.core3.Logger2;
import app.core3.ThreadPools;

import app.device.AndroidUtils;

import app.dialog.BaseDialogFragment;
import app.dialog.DelegatingDialogFragment;

import app.ui.listeners.AntivirusDialogOptionListener;
import app.ui.listeners.DialogActionClickListener;

import app.remoteconfig.CallbackDispatcher;

import com.applovin.impl.sdk.d0_2;

import java.util.ArrayList;

import app.util.LicenseChecker;

import mvp.PresenterBinding;

import ora.lib.codescan.ui.presenter.CodeScanMainPresenter;

import permission.PermissionRequester;

import runnables.DialogRunnable;

import app.ui6.ActionClickListener;
import app.ui6.MultiActionClickListener;
import com.velvotra.core.AdsManager;

/**
 * Code scan result activity.
 */
@PresenterBinding(CodeScanMainPresenter.class)
public class CodeScanMainActivity extends BaseActivity<CodeScanView> implements ScanResultView, AnalyticsScreen {
    public static final Logger2 LOG = new Logger2("CodeScanMainActivity");
    public LinearLayout resultLayout;
    public TextView contentText;
    public ImageView codeIconView;
    public TextView actionText;

    public ImageView actionIconView;
    /**
     * Placeholder shown until a banner displays. Both ad views are hidden in onCreate when the
     * install is licensed or ads are disabled in preferences.
     */
    public RelativeLayout bannerAdPlaceholder;
    public RelativeLayout bannerAdContainer;
    /**
     * Stays null unless an ad for the B_CodeScanResult placement was ready during onCreate, so
     * every lifecycle use checks for null.
     */
    public AdsManager.BannerAd2 bannerAd;
    /**
     * Its pending callbacks are all removed in onDestroy.
     */
    public Handler mainHandler;
    /**
     * Started at the end of onCreate, then released and nulled in onDestroy.
     */
    public PermissionRequester progressHelper;

    @Override
    public final void showResult(Barcode barcode) {
        // A result arriving after the activity began finishing or was destroyed is ignored, so no
        // views are touched then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        Logger2 logger = CodeScanUtils.log;
        boolean is2DType;
        // The four listed format values pick the 2D icon; any other format gets the linear one.
        switch (barcode.getFormat()) {
            case 16:
            case 256:
            case 2048:
            case 4096:
                is2DType = true;
                break;
            default:
                is2DType = false;
                break;
        }

        codeIconView.setImageResource(is2DType ? R.drawable.ic_vector_view_code_2d : R.drawable.ic_vector_view_code_linear);
        contentText.setText(barcode.getRawValue());

        // Both lookups use the same value type. If either yields null, the whole action row is
        // hidden and the method returns before setting text or icon. For example, value type 7
        // gives a null icon, so the row becomes GONE.
        Drawable actionIcon = getActionIcon(barcode.getValueType());
        String actionName = getActionName(barcode.getValueType());
        if (actionIcon == null || actionName == null) {
            findViewById(R.id.ll_action).setVisibility(View.GONE);
            return;
        }
        actionText.setText(actionName);
        actionIconView.setImageDrawable(actionIcon);
    }

    /**
     * A cancelled scan has nothing to show, so the screen closes.
     */
    @Override
    public final void showEmptyState() {
        finish();
    }

    @Override
    public final void showException(Exception ex) {
        // The exception message is shown as a toast, then the screen closes, as with an empty
        // result.
        AndroidUtils.showToast(this, ex.getMessage());
        finish();
    }

    /**
     * Types 1 to 6 and 8 to 11 each map to an icon, with 8 and 11 sharing the open-URL icon. Types
     * 7 and 12 return null without logging; any other value is logged as unknown and also returns
     * null.
     */
    private Drawable getActionIcon(int valueType) {
        Drawable drawable = null;
        switch (valueType) {
            case 1:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_contact);
                break;
            case 2:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_mail);
                break;
            case 3:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_isbn);
                break;
            case 4:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_phone);
                break;
            case 5:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_product);
                break;
            case 6:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_sms);
                break;
            case 7:
                break;
            case 8:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_open_url);
                break;
            case 9:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_wifi);
                break;
            case 10:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_geo);
                break;
            case 11:
                drawable = ContextCompat.getDrawable(this, R.drawable.ic_vector_code_scan_open_url);
                break;
            case 12:
                break;
            default:
                String message = "unknown code value type: " + valueType;
                CodeScanUtils.log.error(message, null);
                break;
        }
        return drawable;
    }

    /**
     * Uses the same case layout as getActionIcon and must stay aligned with it, because showResult
     * hides the action row when either method returns null. Type 5 reuses the generic search
     * string.
     */
    private String getActionName(int valueType) {
        String actionName = null;
        switch (valueType) {
            case 1:
                actionName = getString(R.string.code_contact_action);
                break;
            case 2:
                actionName = getString(R.string.code_mail_action);
                break;
            case 3:
                actionName = getString(R.string.code_isbn_action);
                break;
            case 4:
                actionName = getString(R.string.code_phone_action);
                break;
            case 5:
                actionName = getString(R.string.search);
                break;
            case 6:
                actionName = getString(R.string.code_sms_action);
                break;
            case 7:
                break;
            case 8:
                actionName = getString(R.string.code_url_action);
                break;
            case 9:
                actionName = getString(R.string.code_wifi_action);
                break;
            case 10:
                actionName = getString(R.string.code_geo_action);
                break;
            case 11:
                actionName = getString(R.string.code_calendar_event_action);
                break;
            case 12:
                break;
            default:
                String message = "unknown code value type: " + valueType;
                CodeScanUtils.log.error(message, null);
                break;
        }

        return actionName;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan_result);
        // Zero animation resources turn off the transition into this screen.
        overridePendingTransition(0, 0);

        // Bound to the main looper so posted work runs on the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());

        resultLayout = (LinearLayout) findViewById(R.id.ll_root);
        contentText = (TextView) findViewById(R.id.tv_content);

        RelativeLayout viewCodeLayout = findViewById(R.id.rl_view_code);
        viewCodeLayout.setOnClickListener(new zd_2(this, 5));

        codeIconView = (ImageView) findViewById(R.id.iv_code_icon);

        actionIconView = (ImageView) findViewById(R.id.iv_action);
        actionIconView.setOnClickListener(new ActionIconClickListener(this, 2));
        actionText = (TextView) findViewById(R.id.tv_action);

        final ImageView copyIcon = findViewById(R.id.iv_copy);
        copyIcon.setOnClickListener(new MultiActionClickListener(this, 4));

        // 广告
        bannerAdContainer = (RelativeLayout) findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = (RelativeLayout) findViewById(R.id.v_banner_ad_placeholder);
        // A licensed install hides both banner views. Otherwise the ad_config preference
        // is_ads_disabled, which defaults to false, hides them as well.
        if (LicenseChecker.isLicensed()) {
            bannerAdContainer.setVisibility(View.GONE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        } else {
            SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            boolean adDisabled = sharedPreferences != null && sharedPreferences.getBoolean("is_ads_disabled", false);
            if (adDisabled) {
                bannerAdContainer.setVisibility(View.GONE);
                bannerAdPlaceholder.setVisibility(View.GONE);
            }
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Title bar actions in display order: print, then share. Each is built from an icon, a
        // label and a click handler that receives this activity.
        ArrayList<TitleBar.j_2> items = new ArrayList<>();
        TitleBar.j_2 item1 = new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_code_scan_print), new TitleBar.e_2(getString(R.string.text_print_content)), new CallbackDispatcher(this, 5));
        items.add(item1);
        TitleBar.j_2 item2 = new TitleBar.j_2(new TitleBar.b_2(R.drawable.ic_vector_code_scan_share), new TitleBar.e_2(getString(R.string.share)), new d0_2(this, 3));
        items.add(item2);
        // The title, back arrow and action list go onto the configurator. The list is written
        // straight into the title bar's field, and the chain finishes with b().
        TitleBar.a_2 titleMode = titleBar.getConfigure();
        titleMode.g(R.string.help);
        titleMode.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 5));
        titleMode.this$0.f = items;
        titleMode.f(2);
        titleMode.b();

        // 二维码识别条码扫描插件安装
        ModuleInstall.getClient((Context) this).areModulesAvailable(new GmsBarcodeScannerImpl(this, new BarcodeScannerOptions(0, false)))
                .addOnCompleteListener(new ModuleInstallCompleteListener(this));
        // 广告赋值
        if (AdsManager.getInstance().isAdReady(AdType.Banner, "B_CodeScanResult")) {
            // bannerAd is created only if an ad for this placement is ready now; this activity
            // makes no later attempt.
            bannerAd = AdsManager.getInstance().createBannerAd(this, bannerAdContainer, "B_CodeScanResult", new AdsManager.BannerAdShowListener() {

                @Override
                public final void onAdShowed() {
                    // When the ad appears, the placeholder is hidden and the container takes the
                    // placeholder background colour.
                    bannerAdPlaceholder.setVisibility(View.GONE);
                    bannerAdContainer.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.banner_ad_placeholder_bg));
                }
            });
        }

        // Created with this activity and the app name resource, then started at once.
        progressHelper = new PermissionRequester(this, R.string.app_name);
        progressHelper.start();
    }

    @Override
    public final void onDestroy() {
        // Teardown order: destroy the banner, release the requester, drop pending handler work,
        // and only then call super.onDestroy.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (progressHelper != null) {
            progressHelper.release();
            progressHelper = null;
        }
        // Passing null removes every pending callback and message, so none runs after the activity
        // is gone.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The banner pauses before super.onPause and resumes after super.onResume, mirroring each
        // other.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Offers two ways to share, the content text or the code image, plus a cancel button. Its
     * handler is where ShareImageCallback posts results.
     */
    public static class ShareOptionsDialog extends BaseDialogFragment.ActionTarget<CodeScanMainActivity> {
        public final static int MODE_ID = 0;

        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            // Item order fixes positions: index 0 is the text content, index 1 the code image.
            ArrayList<BaseDialogFragment.SecurityQuestionItem> list = new ArrayList<>();
            list.add(new BaseDialogFragment.SecurityQuestionItem(getString(R.string.text_content)));
            list.add(new BaseDialogFragment.SecurityQuestionItem(getString(R.string.code_image)));

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
            builder.setTitle(R.string.share);

            AntivirusDialogOptionListener mainClickListener = new AntivirusDialogOptionListener(this, 2);
            builder.listItems = list;
            builder.listItemClickListener = mainClickListener;
            String negativeButtonText = getString(R.string.cancel);
            DialogActionClickListener negativeClickListener = new DialogActionClickListener(this, 2);
            builder.negativeButtonText = negativeButtonText;
            builder.negativeButtonListener = negativeClickListener;
            return builder.create();
        }

        @Override
        public final void onDestroy() {
            // Clears pending posts, such as those from ShareImageCallback, before the fragment
            // goes away.
            this.handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }


    }

    /**
     * Shows the code image with download and share buttons; its handler receives
     * ImageSaveCallback's results.
     */
    public static final class CodeViewDialog extends DelegatingDialogFragment.HostActivityDelegate<CodeScanMainActivity> {
        public final static int MODE_ID = 0;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public ImageView codeImageView;
        public Button downloadButton;
        public Button shareButton;

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dialog_code_view, container, false);
            codeImageView = (ImageView) view.findViewById(R.id.iv_code);
            downloadButton = (Button) view.findViewById(R.id.btn_download_code);
            shareButton = (Button) view.findViewById(R.id.btn_share_code);
            CodeScanMainActivity activity = (CodeScanMainActivity) getActivity();

            // Work is queued on the high-priority pool only while a host activity exists; without
            // one, the view is returned unfilled.
            if (activity != null) {
                ThreadPools.highPriorityPool.execute(new DialogRunnable(this, 8));
            }
            return view;
        }

        @Override
        public final void onDestroy() {
            // Drops pending posts from ImageSaveCallback once the dialog is destroyed.
            this.handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

    }
}
