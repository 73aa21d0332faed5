/*
 * Shows the antivirus screen that appears once the scan engine is ready, with a title bar, a
 * confirm button, the virus pattern version text and an optional banner ad. onCreate builds a
 * version number from the current date. It compares that number with the largest one stored in the
 * "virus_scan" preferences, shows whichever is larger and stores the new one when it wins. The
 * banner is hidden for licensed users or when ads are disabled, and any banner object is paused,
 * resumed and destroyed along with the activity. openScanner hands off to AntivirusMainActivity
 * with a deep-scan flag, and ScanChoiceDialog offers deep-scan and normal-scan buttons whose
 * placement depends on ad readiness and a preference.
 */
package ora.lib.antivirus.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.applovin.impl.qb_2;
import com.applovin.impl.sb_2;
import com.welvelix.common.ui.view.TitleBar;

import admodel.AdType;

import analytics.AnalyticsTracker;

import app.base.BaseActivity;

import compat.ColorResolver;

import app.device.LocaleFormatter;

import app.dialog.BaseDialogFragment;

import app.ui.listeners.AntivirusDialogOptionListener;
import app.ui.listeners.AppBackupDialogListener;
import app.ui.listeners.DialogActionClickListener;

import app.base.presenter.PresenterLifecycle;

import display.model.ServiceHolder;

import uiutil.ConfirmClickListener;

import app.util.LicenseChecker;

import java.util.Calendar;
import java.util.HashMap;
import com.velvotra.core.AdsManager;

public class AntivirusEngineReadyActivity extends BaseActivity<PresenterLifecycle> {
    public static final int DEFAULT_VALUE;
    public AdsManager.BannerAd2 bannerAd;
    public RelativeLayout bannerAdContainer;
    public RelativeLayout bannerAdPlaceholder;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Starts the scan screen with the "deep_scan" extra and logs the same flag under the
     * "scan_virus" event. finish() then removes this screen, so Back from the scanner does not
     * return here.
     */
    public final void openScanner(boolean deepScan) {
        Intent intent = new Intent(this, AntivirusMainActivity.class);
        intent.putExtra("deep_scan", deepScan);
        startActivity(intent);
        HashMap hashMap = new HashMap();
        hashMap.put("deep_scan", Boolean.valueOf(deepScan));
        AnalyticsTracker.getInstance().trackEvent("scan_virus", hashMap);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_engine_ready);
        // Announces the "B_AntivirusReady" placement before isAdReady checks the same placement
        // further down.
        AdsManager.getInstance().notifyAdPrepared(AdType.Banner, "B_AntivirusReady");
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_antivirus);
        configure.k(R.drawable.th_ic_vector_arrow_back, new qb_2(this, 4));
        configure.b();
        ((Button) findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmClickListener(this, 2));
        TextView textView = (TextView)findViewById(R.id.tv_subscription);
        ServiceHolder holder = ServiceHolder.getInstance(this);
        holder.getClass();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero-based, hence the +1) and DAY_OF_MONTH,
        // and substring(2) keeps the last two year digits. A doubled month is 2..24 and a doubled
        // day is 2..62, so %02d gives each part exactly two digits. For example, the ninth day of
        // the third month yields "06" then "18" after "13" and the year digits.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Pattern version: "13", two-digit year, doubled month and doubled day of month
        String versionText = String.format(LocaleFormatter.getLocale(), "%s%s%02d%02d", "13", String.valueOf(calendar.get(1)).substring(2), Integer.valueOf((calendar.get(2) + 1) * 2), Integer.valueOf(calendar.get(5) * 2));
        try {
            // Month and day follow the year in fixed widths, so a later day of the same year gives
            // a larger number, which the comparison below relies on.
            long patternVersion = Long.parseLong(versionText);
            Context context = (Context)holder.appContext;
            SharedPreferences prefs = context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
            // A missing preferences object or key counts as 0, so any parsed version, which starts
            // with "13", is larger and gets stored the first time.
            long storedVersion = 0L;
            if (prefs != null) {
                storedVersion = prefs.getLong("pattern_display_version", 0L);
            }
            // Never show a version older than the one shown before
            if (patternVersion > storedVersion) {
                SharedPreferences editPrefs =
                        context.getSharedPreferences("virus_scan", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit;
                if (editPrefs == null) {
                    edit = null;
                } else {
                    edit = editPrefs.edit();
                }
                if (edit != null) {
                    edit.putLong("pattern_display_version", patternVersion);
                    edit.apply();
                }
            } else {
                // Keeps the shown value from going backwards: when today's number is not larger,
                // the stored one is shown instead.
                versionText = String.valueOf(storedVersion);
            }
        } catch (NumberFormatException e) {
            // Unparsable version: show it as formatted
        }
        textView.setText(getString(R.string.text_antivirus_engine_pattern_version, new Object[]{versionText}));
        bannerAdContainer = (RelativeLayout)findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = (RelativeLayout)findViewById(R.id.v_banner_ad_placeholder);
        // Unlicensed users lose the banner area only when "is_ads_disabled" is set in "ad_config";
        // licensed users always lose it. The container becomes INVISIBLE and keeps its space,
        // while the placeholder is removed from layout.
        if (!LicenseChecker.isLicensed()) {
            SharedPreferences prefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
            if (prefs != null && prefs.getBoolean("is_ads_disabled", false)) {
                bannerAdContainer.setVisibility(View.INVISIBLE);
                bannerAdPlaceholder.setVisibility(View.GONE);
            }
        } else {
            bannerAdContainer.setVisibility(View.INVISIBLE);
            bannerAdPlaceholder.setVisibility(View.GONE);
        }

        // The banner is created whenever the placement is ready, even if the container was hidden
        // just above.
        if (AdsManager.getInstance().isAdReady(AdType.Banner, "B_AntivirusReady")) {
            bannerAd = AdsManager.getInstance().createBannerAd(this, bannerAdContainer, "B_AntivirusReady", new AdsManager.BannerAdShowListener() {
                @Override
                public final void onAdShowed() {
                    // Once an ad is shown, the placeholder is dropped and the container takes over
                    // the placeholder background colour.
                    bannerAdPlaceholder.setVisibility(View.GONE);
                    bannerAdContainer.setBackgroundColor(ColorResolver.getColor(getApplicationContext(), R.color.banner_ad_placeholder_bg));
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        AdsManager.BannerAd2 bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        // The ad pauses before the base class pauses and resumes after it resumes, so its state
        // follows the activity.
        AdsManager.BannerAd2 bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdsManager.BannerAd2 bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }

    /**
     * Dialog offering deep and normal scan, targeting the enclosing activity.
     */
    public static class ScanChoiceDialog extends BaseDialogFragment.ActionTarget<AntivirusEngineReadyActivity> {
        public static final int DEFAULT_VALUE;

        static {
            DEFAULT_VALUE = 0;
        }

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            AdsManager.getInstance().notifyAdPrepared(AdType.Banner, "B_AntivirusScanning");
            BaseDialogFragment.DialogBuilder builder;
            // When the "B_AntivirusScanning" banner is not ready and "has_deep_scan" is true in
            // the "antivirus" preferences, deep scan goes on the negative button and normal scan
            // on the positive one. In every other case the roles are swapped, with deep scan
            // positive. Each layout wires different listener classes to its buttons.
            if (!AdsManager.getInstance().isAdReady(AdType.Banner, "B_AntivirusScanning")) {
                SharedPreferences prefs = getContext().getSharedPreferences("antivirus", Context.MODE_PRIVATE);
                if (prefs != null && prefs.getBoolean("has_deep_scan", false)) {
                    builder = new BaseDialogFragment.DialogBuilder(getContext());
                    builder.setTitle(R.string.dialog_title_choose_deep_scan);
                    builder.setMessage(R.string.dialog_msg_choose_deep_scan);
                    builder.setNegativeButton(R.string.deep_scan, new sb_2(this, 1));
                    builder.setPositiveButton(R.string.normal_scan, new AntivirusDialogOptionListener(this, 0), true);
                    return builder.create();
                }
            }
            builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.setTitle(R.string.dialog_title_choose_deep_scan);
            builder.setMessage(R.string.dialog_msg_choose_deep_scan);
            builder.setPositiveButton(R.string.deep_scan, new DialogActionClickListener(this, 0), true);
            builder.setNegativeButton(R.string.normal_scan, new AppBackupDialogListener(this, 0));
            return builder.create();
        }
    }
}
