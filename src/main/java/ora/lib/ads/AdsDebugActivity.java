/*
 * Builds a debug screen for the ad stack by filling five ThinkList views (ads, UMP, unit ids, eCPM
 * segment, native fallback), all in one pass in onCreate. Toggle states come from the private
 * "ad_config" SharedPreferences. Status rows take a snapshot of AdsManager's provider and config,
 * the UMP consent state and EcpmSegmentManager's current segment at the moment the screen is
 * built. All toggles share one toggle listener and all tappable rows share one item-click
 * listener, and each interactive item carries its own numeric id. Display-only rows reuse ids 0
 * and 1.
 */
package ora.lib.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ui5.InjectedActivity;
import app.ads5.AdsConfig;

import browser.web.file.ora.R;


import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsProvider;
import com.google.android.ump.UserMessagingPlatform;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ToggleItemView;
import com.welvelix.common.ui.view.TitleBar;

import app.dialog.BaseDialogFragment;

import java.util.ArrayList;

import app.indicator.ActivityClickListener;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;
import app.base.presenter.PresenterLifecycle;
import b7.AdSegment;
import b7.EcpmSegmentManager;
import app.interstitial.AppEnabledSettings;

public class AdsDebugActivity extends InjectedActivity<PresenterLifecycle> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Attached to all nine ToggleItemViews below, whose ids are 1 to 6, 11, 21 and 22.
     */
    public final AdsDebugToggleListener toggleListener = new AdsDebugToggleListener(this);
    /**
     * Attached to the five tappable rows (ids 7, 12, 13, 23 and 24); rows built with id 0 or 1 get
     * no click listener.
     */
    public final AdsDebugItemClickListener itemClickListener = new AdsDebugItemClickListener(this, 5);

    /**
     * Dialog that shows the TCString handed in through its arguments, with a Copy button and an OK
     * button.
     */
    public static class TcStringDialogFragment extends BaseDialogFragment.ActionTarget<AdsDebugActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // The fragment needs an arguments Bundle holding "tcString"; with no Bundle set,
            // getArguments() returns null and this line throws.
            String string = getArguments().getString("tcString");
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = "TCString";
            builder.message = string;
            builder.neutralButtonText = "Copy";
            // The copy listener receives the same string that is shown as the message, so what is
            // copied matches what is displayed.
            builder.neutralButtonListener = new CopyTextListener(this, string);
            builder.positiveButtonText = "OK";
            // OK carries no listener of its own.
            builder.positiveButtonListener = null;
            builder.cancelable = true;
            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must supply title_bar and the five list ids looked up below, or the later
        // calls on those views fail on null.
        setContentView(R.layout.activity_ads_debug);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Ads Debug");
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 4));
        configure.apply();
        // Main ads list: engine label, mediation name, six preference toggles, the debug console
        // row and the background-loading status, ten rows in order.
        ArrayList adsItems = new ArrayList();
        TextOperationItemView versionItem = new TextOperationItemView(this, 1, "VelvoTra");
        versionItem.setValue("1.6.0");
        adsItems.add(versionItem);
        TextOperationItemView mediationItem = new TextOperationItemView(this, 0, "Mediation");
        // AdsManager may not have a provider yet, in which case the row reads "Unknown" instead of
        // a provider name.
        AdsProvider adsProvider = AdsManager.getInstance().adsProvider;
        mediationItem.setValue(adsProvider != null ? adsProvider.getName() : "Unknown");
        adsItems.add(mediationItem);
        boolean testUmpEnabled = false;
        // Every preference on this screen is read from this same private file. Each lookup is
        // null-checked, and a null file always yields the same value a missing key would.
        SharedPreferences disableAdsPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean adsDisabled = disableAdsPrefs == null ? false : disableAdsPrefs.getBoolean("is_ads_disabled", false);
        ToggleItemView disableAdsItem = new ToggleItemView(this, 1, "Disable Ads", adsDisabled);
        disableAdsItem.setToggleButtonClickListener(this.toggleListener);
        adsItems.add(disableAdsItem);
        SharedPreferences proUsersPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean showAdsForProUsers = proUsersPrefs == null ? false : proUsersPrefs.getBoolean("show_ads_for_pro_users", false);
        ToggleItemView showAdsForProItem = new ToggleItemView(this, 2, "Show Ads for Pro Users", showAdsForProUsers);
        showAdsForProItem.setToggleButtonClickListener(this.toggleListener);
        adsItems.add(showAdsForProItem);
        // Unlike most toggles, this one defaults to AppEnabledSettings.isDebugEnabled() rather
        // than false. For example, with that returning true and no stored "is_test_ads_enabled",
        // the switch shows on.
        boolean testAdsEnabled = AppEnabledSettings.isDebugEnabled();
        SharedPreferences testAdsPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (testAdsPrefs != null) {
            testAdsEnabled = testAdsPrefs.getBoolean("is_test_ads_enabled", testAdsEnabled);
        }
        ToggleItemView testAdsItem = new ToggleItemView(this, 3, "Use Test Ads", testAdsEnabled);
        testAdsItem.setToggleButtonClickListener(this.toggleListener);
        adsItems.add(testAdsItem);
        SharedPreferences adsIntervalPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean ignoreAdsInterval = adsIntervalPrefs == null ? false : adsIntervalPrefs.getBoolean("ignore_ads_interval", false);
        ToggleItemView ignoreAdsIntervalItem = new ToggleItemView(this, 4, "Ignore Ads Interval", ignoreAdsInterval);
        ignoreAdsIntervalItem.setToggleButtonClickListener(this.toggleListener);
        adsItems.add(ignoreAdsIntervalItem);
        SharedPreferences backToFrontPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean ignoreBackToFrontInterval = backToFrontPrefs == null ? false : backToFrontPrefs.getBoolean("ignore_app_open_back_to_front_interval", false);
        ToggleItemView ignoreBackToFrontItem = new ToggleItemView(this, 5, "Ignore AppOpen BackToFront Interval", ignoreBackToFrontInterval);
        ignoreBackToFrontItem.setToggleButtonClickListener(this.toggleListener);
        adsItems.add(ignoreBackToFrontItem);
        // Uses the same debug-based default as Use Test Ads, this time for the "toast_ad_info"
        // key.
        boolean toastAdInfoDefault = AppEnabledSettings.isDebugEnabled();
        SharedPreferences toastAdInfoPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean toastAdInfo = toastAdInfoPrefs != null ? toastAdInfoPrefs.getBoolean("toast_ad_info", toastAdInfoDefault) : toastAdInfoDefault;
        ToggleItemView toastAdInfoItem = new ToggleItemView(this, 6, "Toast Ad Info", toastAdInfo);
        toastAdInfoItem.setToggleButtonClickListener(this.toggleListener);
        adsItems.add(toastAdInfoItem);
        // Only row in this list that responds to taps.
        TextOperationItemView debugConsoleItem = new TextOperationItemView(this, 7, "Mediation Debug Console");
        debugConsoleItem.setThinkItemClickListener(this.itemClickListener);
        adsItems.add(debugConsoleItem);
        TextOperationItemView backgroundLoadingItem = new TextOperationItemView(this, 0, "Background Loading");
        AdsConfig adsConfig = AdsManager.getInstance().config;
        // Three possible states: "Null" when AdsManager has no config, otherwise "True" or "False"
        // from its backgroundLoading flag.
        if (adsConfig == null) {
            backgroundLoadingItem.setValue("Null");
        } else {
            backgroundLoadingItem.setValue(adsConfig.backgroundLoading ? "True" : "False");
        }
        adsItems.add(backgroundLoadingItem);
        ((ThinkList) findViewById(R.id.tlv_ads)).setAdapter(new ThinkListAdapter(adsItems));
        // UMP list: the test toggle, the current canRequestAds answer, and two tappable rows for
        // reset and the TCString.
        ArrayList umpItems = new ArrayList();
        SharedPreferences testUmpPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (testUmpPrefs != null) {
            // Stays false when the preferences file is null, which matches the default for a
            // missing key.
            testUmpEnabled = testUmpPrefs.getBoolean("is_test_ump_enabled", false);
        }
        ToggleItemView testUmpItem = new ToggleItemView(this, 11, "Test UMP", testUmpEnabled);
        testUmpItem.setToggleButtonClickListener(this.toggleListener);
        umpItems.add(testUmpItem);
        TextOperationItemView canRequestAdsItem = new TextOperationItemView(this, 1, "Can Request Ads by UMP");
        // canRequestAds() is queried only here, so the row reflects consent as it stood when the
        // screen was built.
        canRequestAdsItem.setValue(UserMessagingPlatform.getConsentInformation(this).canRequestAds() ? "True" : "False");
        umpItems.add(canRequestAdsItem);
        TextOperationItemView resetUmpItem = new TextOperationItemView(this, 12, "Reset UMP");
        resetUmpItem.setThinkItemClickListener(this.itemClickListener);
        umpItems.add(resetUmpItem);
        TextOperationItemView tcStringItem = new TextOperationItemView(this, 13, "TCString");
        tcStringItem.setThinkItemClickListener(this.itemClickListener);
        umpItems.add(tcStringItem);
        ((ThinkList) findViewById(R.id.tlv_ump)).setAdapter(new ThinkListAdapter(umpItems));
        ArrayList unitItems = new ArrayList();
        // Unit ids go into each row's comment rather than its value, and every row shows "Null"
        // when AdsManager has no config.
        AdsConfig unitsConfig = AdsManager.getInstance().config;
        TextOperationItemView interstitialUnitItem = new TextOperationItemView(this, 1, "Interstitial");
        interstitialUnitItem.setComment(unitsConfig != null ? unitsConfig.interstitialAdUnitId : "Null");
        unitItems.add(interstitialUnitItem);
        TextOperationItemView nativeUnitItem = new TextOperationItemView(this, 1, "Native");
        nativeUnitItem.setComment(unitsConfig != null ? unitsConfig.nativeAdUnitId : "Null");
        unitItems.add(nativeUnitItem);
        TextOperationItemView appOpenUnitItem = new TextOperationItemView(this, 1, "AppOpen");
        appOpenUnitItem.setComment(unitsConfig != null ? unitsConfig.appOpenAdUnitId : "Null");
        unitItems.add(appOpenUnitItem);
        TextOperationItemView bannerUnitItem = new TextOperationItemView(this, 1, "Banner");
        bannerUnitItem.setComment(unitsConfig != null ? unitsConfig.bannerAdUnitId : "Null");
        unitItems.add(bannerUnitItem);
        TextOperationItemView rewardedUnitItem = new TextOperationItemView(this, 1, "Rewarded");
        rewardedUnitItem.setComment(unitsConfig != null ? unitsConfig.rewardedAdUnitId : "Null");
        unitItems.add(rewardedUnitItem);
        ((ThinkList) findViewById(R.id.tlv_units)).setAdapter(new ThinkListAdapter(unitItems));
        ArrayList segmentItems = new ArrayList();
        // Snapshot of the segment EcpmSegmentManager holds right now; both segment rows have a
        // fallback for when none is set.
        AdSegment currentSegment = EcpmSegmentManager.getInstance().currentSegment;
        TextOperationItemView segmentItem = new TextOperationItemView(this, 1, "Current Segment");
        segmentItem.setValue(currentSegment != null ? currentSegment.name : "Null");
        segmentItems.add(segmentItem);
        TextOperationItemView segmentEcpmItem = new TextOperationItemView(this, 1, "Current Segment ECPM");
        // String concatenation puts a dollar sign before the field's own string form; with no
        // segment this row reads "NA", while the name row reads "Null".
        segmentEcpmItem.setValue(currentSegment != null ? "$" + currentSegment.ecpm : "NA");
        segmentItems.add(segmentEcpmItem);
        ((ThinkList) findViewById(R.id.tlv_segment)).setAdapter(new ThinkListAdapter(segmentItems));
        ArrayList nativeFallbackItems = new ArrayList();
        // Native fallback list: two force toggles (id 22 listed before id 21) followed by two
        // tappable show rows.
        SharedPreferences forceNativeAppOpenPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean forceNativeAppOpen = forceNativeAppOpenPrefs == null ? false : forceNativeAppOpenPrefs.getBoolean("force_native_app_open", false);
        ToggleItemView forceNativeAppOpenItem = new ToggleItemView(this, 22, "Force Native AppOpen", forceNativeAppOpen);
        forceNativeAppOpenItem.setToggleButtonClickListener(this.toggleListener);
        nativeFallbackItems.add(forceNativeAppOpenItem);
        SharedPreferences forceNativeInterstitialPrefs = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean forceNativeInterstitial = forceNativeInterstitialPrefs != null ? forceNativeInterstitialPrefs.getBoolean("force_native_interstitial", false) : false;
        ToggleItemView forceNativeInterstitialItem = new ToggleItemView(this, 21, "Force Native Interstitial", forceNativeInterstitial);
        forceNativeInterstitialItem.setToggleButtonClickListener(this.toggleListener);
        nativeFallbackItems.add(forceNativeInterstitialItem);
        TextOperationItemView showNativeInterstitialItem = new TextOperationItemView(this, 23, "Show Native Interstitial");
        showNativeInterstitialItem.setThinkItemClickListener(this.itemClickListener);
        nativeFallbackItems.add(showNativeInterstitialItem);
        TextOperationItemView showNativeAppOpenItem = new TextOperationItemView(this, 24, "Show Native AppOpen");
        showNativeAppOpenItem.setThinkItemClickListener(this.itemClickListener);
        nativeFallbackItems.add(showNativeAppOpenItem);
        ((ThinkList) findViewById(R.id.tlv_native_fallback)).setAdapter(new ThinkListAdapter(nativeFallbackItems));
    }
}
