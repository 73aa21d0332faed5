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

/**
 * Debug screen listing the "ad_config" settings, UMP consent state, ad unit ids, the current
 * segment and the native fallback controls. All toggles share one listener and all clickable rows
 * share another, so the integer given to each item view is the only thing that tells the rows
 * apart.
 */
public class AdsDebugActivity extends InjectedActivity<PresenterLifecycle> {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Single instances shared by every toggle and every clickable row in the lists built below.
     */
    public final AdsDebugToggleListener toggleListener = new AdsDebugToggleListener(this);
    public final AdsDebugItemClickListener itemClickListener = new AdsDebugItemClickListener(this, 5);

    /**
     * Dialog showing the string passed in its arguments under "tcString", with a Copy button for
     * it and an OK button.
     */
    public static class TcStringDialogFragment extends BaseDialogFragment.ActionTarget<AdsDebugActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            // The fragment must be created with an arguments bundle; getArguments() returns null
            // otherwise and this line throws.
            String string = getArguments().getString("tcString");
            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getContext());
            builder.title = "TCString";
            builder.message = string;
            builder.neutralButtonText = "Copy";
            builder.neutralButtonListener = new CopyTextListener(this, string);
            builder.positiveButtonText = "OK";
            builder.positiveButtonListener = null;
            builder.cancelable = true;
            return builder.create();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ads_debug);
        TitleBar.Configure configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.setTitle("Ads Debug");
        configure.setLeftButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 4));
        configure.apply();
        // Ids only need to be unique within each listener's set: toggles use 1-6, 11, 21 and 22,
        // clickable rows use 7, 12, 13, 23 and 24. Info-only rows get no listener, so they reuse 0
        // and 1 freely.
        ArrayList arrayList = new ArrayList();
        TextOperationItemView textOperationItemView = new TextOperationItemView(this, 1, "VelvoTra");
        // The version shown is a literal, not read from the library at runtime.
        textOperationItemView.setValue("1.6.0");
        arrayList.add(textOperationItemView);
        TextOperationItemView textOperationItemView2 = new TextOperationItemView(this, 0, "Mediation");
        AdsProvider adsProvider = AdsManager.getInstance().adsProvider;
        // Shows "Unknown" while the ads manager has no provider yet.
        textOperationItemView2.setValue(adsProvider != null ? adsProvider.getName() : "Unknown");
        arrayList.add(textOperationItemView2);
        // Read only for the UMP list below; stays false when the preferences cannot be read.
        boolean testUmpEnabled = false;
        SharedPreferences sharedPreferences = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        // A key that was never written reads as false, so these toggles start off on a fresh
        // install.
        boolean adsDisabled = sharedPreferences == null ? false : sharedPreferences.getBoolean("is_ads_disabled", false);
        ToggleItemView disableAdsItem = new ToggleItemView(this, 1, "Disable Ads", adsDisabled);
        disableAdsItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(disableAdsItem);
        SharedPreferences sharedPreferences2 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean showAdsForProUsers = sharedPreferences2 == null ? false : sharedPreferences2.getBoolean("show_ads_for_pro_users", false);
        ToggleItemView showAdsForProItem = new ToggleItemView(this, 2, "Show Ads for Pro Users", showAdsForProUsers);
        showAdsForProItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(showAdsForProItem);
        // Unlike the other toggles, test ads default to the debug setting until a value has been
        // stored; a stored value always wins.
        boolean testAdsEnabled = AppEnabledSettings.isDebugEnabled();
        SharedPreferences sharedPreferences3 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (sharedPreferences3 != null) {
            testAdsEnabled = sharedPreferences3.getBoolean("is_test_ads_enabled", testAdsEnabled);
        }
        ToggleItemView testAdsItem = new ToggleItemView(this, 3, "Use Test Ads", testAdsEnabled);
        testAdsItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(testAdsItem);
        SharedPreferences sharedPreferences4 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean ignoreAdsInterval = sharedPreferences4 == null ? false : sharedPreferences4.getBoolean("ignore_ads_interval", false);
        ToggleItemView ignoreAdsIntervalItem = new ToggleItemView(this, 4, "Ignore Ads Interval", ignoreAdsInterval);
        ignoreAdsIntervalItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(ignoreAdsIntervalItem);
        SharedPreferences sharedPreferences5 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean ignoreBackToFrontInterval = sharedPreferences5 == null ? false : sharedPreferences5.getBoolean("ignore_app_open_back_to_front_interval", false);
        ToggleItemView ignoreBackToFrontItem = new ToggleItemView(this, 5, "Ignore AppOpen BackToFront Interval", ignoreBackToFrontInterval);
        ignoreBackToFrontItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(ignoreBackToFrontItem);
        // Same rule as test ads: the debug setting applies only while "toast_ad_info" has never
        // been written.
        boolean toastAdInfoDefault = AppEnabledSettings.isDebugEnabled();
        SharedPreferences sharedPreferences6 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean toastAdInfo = sharedPreferences6 != null ? sharedPreferences6.getBoolean("toast_ad_info", toastAdInfoDefault) : toastAdInfoDefault;
        ToggleItemView toastAdInfoItem = new ToggleItemView(this, 6, "Toast Ad Info", toastAdInfo);
        toastAdInfoItem.setToggleButtonClickListener(this.toggleListener);
        arrayList.add(toastAdInfoItem);
        // The only clickable row in this list; id 7 is what the shared click listener sees.
        TextOperationItemView textOperationItemView3 = new TextOperationItemView(this, 7, "Mediation Debug Console");
        textOperationItemView3.setThinkItemClickListener(this.itemClickListener);
        arrayList.add(textOperationItemView3);
        TextOperationItemView textOperationItemView4 = new TextOperationItemView(this, 0, "Background Loading");
        AdsConfig adsConfig = AdsManager.getInstance().config;
        // "Null" is kept distinct from "False" so a config that has not loaded can be told apart
        // from background loading being off.
        if (adsConfig == null) {
            textOperationItemView4.setValue("Null");
        } else {
            textOperationItemView4.setValue(adsConfig.backgroundLoading ? "True" : "False");
        }
        arrayList.add(textOperationItemView4);
        ((ThinkList) findViewById(R.id.tlv_ads)).setAdapter(new ThinkListAdapter(arrayList));
        // UMP list: toggle 11, clickable rows 12 and 13.
        ArrayList arrayList2 = new ArrayList();
        SharedPreferences sharedPreferences7 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        if (sharedPreferences7 != null) {
            testUmpEnabled = sharedPreferences7.getBoolean("is_test_ump_enabled", false);
        }
        ToggleItemView testUmpItem = new ToggleItemView(this, 11, "Test UMP", testUmpEnabled);
        testUmpItem.setToggleButtonClickListener(this.toggleListener);
        arrayList2.add(testUmpItem);
        TextOperationItemView textOperationItemView5 = new TextOperationItemView(this, 1, "Can Request Ads by UMP");
        // Read once when the screen is created; it does not refresh after Reset UMP until the
        // activity is recreated.
        textOperationItemView5.setValue(UserMessagingPlatform.getConsentInformation(this).canRequestAds() ? "True" : "False");
        arrayList2.add(textOperationItemView5);
        TextOperationItemView textOperationItemView6 = new TextOperationItemView(this, 12, "Reset UMP");
        textOperationItemView6.setThinkItemClickListener(this.itemClickListener);
        arrayList2.add(textOperationItemView6);
        TextOperationItemView textOperationItemView7 = new TextOperationItemView(this, 13, "TCString");
        textOperationItemView7.setThinkItemClickListener(this.itemClickListener);
        arrayList2.add(textOperationItemView7);
        ((ThinkList) findViewById(R.id.tlv_ump)).setAdapter(new ThinkListAdapter(arrayList2));
        ArrayList arrayList3 = new ArrayList();
        // Each unit id goes into the comment line of its row; every row shows "Null" while no
        // config is loaded.
        AdsConfig adsConfig2 = AdsManager.getInstance().config;
        TextOperationItemView textOperationItemView8 = new TextOperationItemView(this, 1, "Interstitial");
        textOperationItemView8.setComment(adsConfig2 != null ? adsConfig2.interstitialAdUnitId : "Null");
        arrayList3.add(textOperationItemView8);
        TextOperationItemView textOperationItemView9 = new TextOperationItemView(this, 1, "Native");
        textOperationItemView9.setComment(adsConfig2 != null ? adsConfig2.nativeAdUnitId : "Null");
        arrayList3.add(textOperationItemView9);
        TextOperationItemView textOperationItemView10 = new TextOperationItemView(this, 1, "AppOpen");
        textOperationItemView10.setComment(adsConfig2 != null ? adsConfig2.appOpenAdUnitId : "Null");
        arrayList3.add(textOperationItemView10);
        TextOperationItemView textOperationItemView11 = new TextOperationItemView(this, 1, "Banner");
        textOperationItemView11.setComment(adsConfig2 != null ? adsConfig2.bannerAdUnitId : "Null");
        arrayList3.add(textOperationItemView11);
        TextOperationItemView textOperationItemView12 = new TextOperationItemView(this, 1, "Rewarded");
        textOperationItemView12.setComment(adsConfig2 != null ? adsConfig2.rewardedAdUnitId : "Null");
        arrayList3.add(textOperationItemView12);
        ((ThinkList) findViewById(R.id.tlv_units)).setAdapter(new ThinkListAdapter(arrayList3));
        ArrayList arrayList4 = new ArrayList();
        AdSegment currentSegment = EcpmSegmentManager.getInstance().currentSegment;
        TextOperationItemView textOperationItemView13 = new TextOperationItemView(this, 1, "Current Segment");
        textOperationItemView13.setValue(currentSegment != null ? currentSegment.name : "Null");
        arrayList4.add(textOperationItemView13);
        TextOperationItemView textOperationItemView14 = new TextOperationItemView(this, 1, "Current Segment ECPM");
        // The ecpm value is appended as is after "$"; "NA" when no segment has been chosen.
        textOperationItemView14.setValue(currentSegment != null ? "$" + currentSegment.ecpm : "NA");
        arrayList4.add(textOperationItemView14);
        ((ThinkList) findViewById(R.id.tlv_segment)).setAdapter(new ThinkListAdapter(arrayList4));
        // Native fallback list: toggles 22 (AppOpen) and 21 (Interstitial), listed in that order,
        // plus clickable rows 23 and 24.
        ArrayList arrayList5 = new ArrayList();
        SharedPreferences sharedPreferences8 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean forceNativeAppOpen = sharedPreferences8 == null ? false : sharedPreferences8.getBoolean("force_native_app_open", false);
        ToggleItemView forceNativeAppOpenItem = new ToggleItemView(this, 22, "Force Native AppOpen", forceNativeAppOpen);
        forceNativeAppOpenItem.setToggleButtonClickListener(this.toggleListener);
        arrayList5.add(forceNativeAppOpenItem);
        SharedPreferences sharedPreferences9 = getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        boolean forceNativeInterstitial = sharedPreferences9 != null ? sharedPreferences9.getBoolean("force_native_interstitial", false) : false;
        ToggleItemView forceNativeInterstitialItem = new ToggleItemView(this, 21, "Force Native Interstitial", forceNativeInterstitial);
        forceNativeInterstitialItem.setToggleButtonClickListener(this.toggleListener);
        arrayList5.add(forceNativeInterstitialItem);
        TextOperationItemView textOperationItemView15 = new TextOperationItemView(this, 23, "Show Native Interstitial");
        textOperationItemView15.setThinkItemClickListener(this.itemClickListener);
        arrayList5.add(textOperationItemView15);
        TextOperationItemView textOperationItemView16 = new TextOperationItemView(this, 24, "Show Native AppOpen");
        textOperationItemView16.setThinkItemClickListener(this.itemClickListener);
        arrayList5.add(textOperationItemView16);
        ((ThinkList) findViewById(R.id.tlv_native_fallback)).setAdapter(new ThinkListAdapter(arrayList5));
    }
}
