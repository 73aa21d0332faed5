/*
 * Controls entry to the virus scan, showing a preparing animation and banner while it decides
 * whether to skip ahead, ask for the antivirus agreement or obtain storage access. A recent
 * cleaning within a remotely set interval jumps straight to AntivirusMainActivity unless
 * always-optimize is on. A required but unaccepted agreement goes to AntivirusAgreementActivity.
 * Otherwise Android 11 and later request all-files access with code 1433, checked in
 * onActivityResult, while older versions request the two storage permissions. A grant runs
 * onPermissionChecked, which starts the animation and posts a task 8 seconds later; onResume opens
 * AntivirusEngineReadyActivity once engineReadyPending is set.
 */
package ora.lib.antivirus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.ui.view.TitleBar;

import admodel.AdType;

import ui.animation.ScanAnimationStarter;

import app.base.BaseActivity;

import app.media3.ActionCallback;

import compat.ColorResolver;

import app.ui.handlers.PermissionClickListener;

import app.core3.Logger2;

import permission.PermissionRequester;

import app.base.presenter.PresenterLifecycle;

import app.remoteconfig.RemoteConfigManager2;

import app.permission.PermissionHelper;

import app.util.AllFilesAccessHelper;
import app.util.LicenseChecker;

import ora.lib.common.ui.view.ScanAnimationView;
import com.velvotra.core.AdsManager;

public class PrepareScanVirusActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("PrepareScanVirusActivity");
    /**
     * The legacy storage permission pair, used only below Android 11.
     */
    public static final String[] STORAGE_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    public AdsManager.BannerAd2 bannerAd;
    public RelativeLayout bannerAdContainer;
    public RelativeLayout bannerAdPlaceholder;
    /**
     * Checked in onResume; when true, the activity is replaced by the engine-ready screen.
     */
    public boolean engineReadyPending = false;
    /** Set by a caller that already showed an ad, so the scan goes on without the interstitial. */
    public boolean skipInterstitialAd = false;
    /**
     * Main-thread handler that holds the delayed task posted on a grant; onDestroy clears its
     * queue.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public PermissionRequester permissionHelper;
    public ScanAnimationView scanAnimationView;

    /**
     * Common end point of every permission path. It returns early if the activity is already
     * finishing. A grant starts the animation through the view's message queue and schedules a
     * task 8000 ms later, while a denial closes the screen.
     */
    public final void onPermissionChecked(boolean granted) {
        if (isFinishing()) {
            return;
        }
        if (granted) {
            ScanAnimationView scanAnimationView = this.scanAnimationView;
            scanAnimationView.post(new ScanAnimationStarter(scanAnimationView));
            handler.postDelayed(new androidx.activity.l_2(this, 6), 8000L);
        } else {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the all-files-access request code is handled, and only on Android 11 and later,
        // where Environment.isExternalStorageManager exists.
        if (requestCode == 1433 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                onPermissionChecked(true);
            } else {
                LOG.warn("Manager external storage permission not granted");
                finish();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prepare_scan_virus);
        // Both placements are announced up front, before the banner readiness check at the end of
        // onCreate.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_PreScanVirus");
        AdsManager.getInstance().notifyAdPrepared(AdType.Banner, "B_AntivirusPrepare");
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_antivirus);
        configure.k(R.drawable.th_ic_vector_arrow_back, new PermissionClickListener(this, 1));
        configure.b();
        ScanAnimationView scanAnimationView = (ScanAnimationView) findViewById(R.id.preparing_scan_view);
        this.scanAnimationView = scanAnimationView;
        scanAnimationView.primaryImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_01);
        scanAnimationView.secondaryImageView.setImageResource(R.drawable.img_vector_preparing_scan_virus_02);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.loading);
        bannerAdContainer = (RelativeLayout) findViewById(R.id.v_banner_ad_container);
        bannerAdPlaceholder = (RelativeLayout) findViewById(R.id.v_banner_ad_placeholder);
        // Same banner rule as the engine-ready screen: hidden for licensed users, and for others
        // only when ads are disabled in "ad_config".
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
        // Created before any early exit, so onDestroy can release it on every path.
        PermissionRequester permissionRequester = new PermissionRequester(this, R.string.title_antivirus);
        this.permissionHelper = permissionRequester;
        permissionRequester.init();
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences antivirusPrefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // Threats were cleaned recently: go straight to the main screen unless always-optimize is on
        if (currentTimeMillis - (antivirusPrefs == null ? 0L : antivirusPrefs.getLong("last_clean_threats_time", 0L)) < RemoteConfigManager2.getInstance().getLong(0L, "app", "ScanVirusInEntryInterval")) {
            SharedPreferences prefs = getSharedPreferences("main", Context.MODE_PRIVATE);
            if (prefs == null || !prefs.getBoolean("always_optimize_enabled", false)) {
                startActivity(new Intent(this, AntivirusMainActivity.class));
                finish();
                return;
            }
        }
        SharedPreferences prefs = getSharedPreferences("antivirus", Context.MODE_PRIVATE);
        // The agreement is asked for only when it was never accepted and the remote flag, which
        // defaults to false, requires it.
        if ((prefs == null || !prefs.getBoolean("antivirus_agreement_agreed", false)) && RemoteConfigManager2.getInstance().getBoolean("app", "NeedAntivirusAgreement", false)) {
            startActivity(new Intent(this, AntivirusAgreementActivity.class));
            finish();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (AllFilesAccessHelper.hasAllFilesAccess(this)) {
                    onPermissionChecked(true);
                } else {
                    try {
                        // Request code 1433 routes the result to onActivityResult.
                        PermissionHelper.requestAllFilesAccess(this, 1433, true);
                        AdsManager.getInstance().getClass();
                        AdsManager.markStartTime();
                    } catch (Exception e) {
                        LOG.error(null, e);
                        // If the helper throws, the all-files-access settings page is opened
                        // directly with the same request code, so its result is handled in the
                        // same way.
                        startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 1433);
                        CommonGuideDialogActivity.F5(3, this);
                        AdsManager.getInstance().getClass();
                        AdsManager.markStartTime();
                    }
                }
            } else if (this.permissionHelper.hasPermissions(STORAGE_PERMISSIONS)) {
                onPermissionChecked(true);
            } else {
                // This result arrives through ActionCallback rather than onActivityResult.
                this.permissionHelper.requestPermissions(STORAGE_PERMISSIONS, new ActionCallback(this), false, false);
                AdsManager.getInstance().getClass();
                AdsManager.markStartTime();
            }
            // The banner is set up only on this path; the early exits above never create one.
            if (AdsManager.getInstance().isAdReady(AdType.Banner, "B_AntivirusPrepare")) {
                bannerAd = AdsManager.getInstance().createBannerAd(this, bannerAdContainer, "B_AntivirusPrepare", new AdsManager.BannerAdShowListener() {
                    @Override
                    public final void onAdShowed() {
                        bannerAdPlaceholder.setVisibility(View.GONE);
                        bannerAdContainer.setBackgroundColor(ColorResolver.getColor(getApplicationContext(), R.color.banner_ad_placeholder_bg));
                    }
                });
            }
        }
    }

    @Override
    public final void onDestroy() {
        this.permissionHelper.release();
        this.permissionHelper = null;
        // Drops the pending 8-second task so it cannot run against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        this.scanAnimationView.getClass();
        AdsManager.BannerAd2 bannerAd = this.bannerAd;
        if (bannerAd != null) {
            bannerAd.destroy();
            this.bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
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
        // The isFinishing check prevents the engine-ready screen from being launched by an
        // activity that is already closing.
        if (engineReadyPending && !isFinishing()) {
            startActivity(new Intent(this, AntivirusEngineReadyActivity.class));
            finish();
        }
    }
}
