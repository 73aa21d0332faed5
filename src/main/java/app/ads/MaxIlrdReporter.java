/*
 * Reports impression-level ad revenue from two sources, the Admob paid-event pingback and Max's
 * own revenue callback, and splits units between them using one shared set of Admob waterfall ids.
 * Each report method logs, checks that set and returns early when the other path owns the unit.
 * Otherwise it builds an IlrdInfo with a normalized network name, uppercase country code, USD
 * revenue and a source-specific extras Bundle. It then converts that into an AdInfo and hands it
 * synchronously to each listener in the given holder. The reporter is a lazily created
 * process-wide singleton.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import admodel.AdType;
import app.ads.model.IlrdInfo;
import app.core3.Logger2;

import com.velvotra.core.ListenerHolder;

import admodel.AdInfo;
import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

public final class MaxIlrdReporter {

    public static final Logger2 logger = new Logger2("MaxILRDReporter");
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile MaxIlrdReporter instance = null;
    /**
     * Holds Admob unit ids, checked by the Admob path, and Max network placements, checked by the
     * Max path; membership decides which path reports a unit.
     */
    public final HashSet admobWaterfallNetworks = new HashSet();

    /**
     * The second null check inside the lock stops two racing first callers from each creating an
     * instance.
     */
    public static MaxIlrdReporter getInstance() {
        if (instance == null) {
            synchronized (MaxIlrdReporter.class) {
                if (instance == null) {
                    instance = new MaxIlrdReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps Max network names onto the keys the Admob path produces. Example: "AdMob_Network"
     * lowercases to "admob_network", loses "_network" and matches admob, giving "admob_native"; a
     * name matching no keyword comes back lowercased. Null returns null, which the caller turns
     * into "Unknown".
     */
    public static String normalizeNetworkName(String str) {
        if (str == null) {
            return null;
        }
        // toLowerCase uses the default locale, and under a Turkish locale "I" becomes dotless "ı";
        // folding it back keeps the keyword matches working.
        String replaceAll = str.toLowerCase().replaceAll("ı", "i");
        if (replaceAll.endsWith("_network")) {
            // replace removes every occurrence of "_network", not only the trailing one checked
            // above.
            replaceAll = replaceAll.replace("_network", "");
        }
        if (replaceAll.contains("admob")) {
            return "admob_native";
        }
        if (replaceAll.contains("applovin")) {
            return "applovin_sdk";
        }
        if (replaceAll.contains("unity")) {
            return "unity";
        }
        return replaceAll;
    }

    /**
     * Revenue arrives in micros inside adValue; for a mediation other than "max" or "admob" the
     * extras Bundle stays null.
     */
    public final void reportAdmobIlrd(Context context, String mediation, AdType adType, String maxUnitId, String admobUnitId, AdValue adValue, String revenuePrecision, String scene, String adId, ResponseInfo responseInfo, ListenerHolder callbacks) {
        String maxFormat;
        IlrdInfo info;
        Logger2 log = logger;
        log.debug("==> reportAdmobILRD, adType: " + adType + ", maxUnitId: " + maxUnitId + ", admobUnitId: " + admobUnitId + ", revenue: " + adValue.getValueMicros() + ", revenuePrecision: " + revenuePrecision + ", scene: " + scene);
        // Under Max mediation only units with an Admob waterfall are reported here; Max reports the rest.
        if (mediation.equals("max") && !this.admobWaterfallNetworks.contains(admobUnitId)) {
            log.debug("Max Mediation with NO Admob waterfall, let Max ILRD reports");
            return;
        }
        log.info("Admob Pingback reports");
        String mediationAdapterClassName;
        // The adapter class name is reduced to a short network key, reusing normalizeNetworkName's
        // outputs where they overlap; a null response or class name ends up as "Unknown".
        if (responseInfo != null) {
            mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
            if (mediationAdapterClassName != null) {
                // AdMob's own adapter is matched by exact class name and the rest by package
                // prefix, with the specific prefixes tested before the generic one, which would
                // otherwise catch them all.
                if (AdMobAdapter.class.getName().equals(mediationAdapterClassName)) {
                    mediationAdapterClassName = "admob_native";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.facebook")) {
                    mediationAdapterClassName = "facebook";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.applovin")) {
                    mediationAdapterClassName = "applovin_sdk";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.fyber")) {
                    mediationAdapterClassName = "fyber";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.ironsource")) {
                    mediationAdapterClassName = "ironsource";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.inmobi")) {
                    mediationAdapterClassName = "inmobi";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.tapjoy")) {
                    mediationAdapterClassName = "tapjoy";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.unity")) {
                    mediationAdapterClassName = "unity";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.vungle")) {
                    mediationAdapterClassName = "vungle";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.pangle")) {
                    mediationAdapterClassName = "pangle";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
                    mediationAdapterClassName = "google_ad_manager";
                } else if (mediationAdapterClassName.startsWith("com.google.ads.mediation.")) {
                    // Use the package segment after "com.google.ads.mediation." as the network name
                    if (mediationAdapterClassName.length() > 25) {
                        // 25 is the length of "com.google.ads.mediation.". Example:
                        // "com.google.ads.mediation.example.ExampleAdapter" leaves
                        // "example.ExampleAdapter", which splits on dots to the network "example".
                        String[] split = mediationAdapterClassName.substring(25).split("\\.");
                        if (split.length > 0) {
                            mediationAdapterClassName = split[0];
                        }
                    }
                }
            }
        } else {
            mediationAdapterClassName = null;
        }
        Bundle bundle = null;
        // Under Max the extras use the same keys reportMaxIlrd writes, so consumers see one shape
        // whichever path reported.
        if (mediation.equals("max")) {
            bundle = new Bundle();
            bundle.putString("max_network_name", mediationAdapterClassName);
            // The format is picked by enum position: 0 interstitial, 2 banner, 3 native, 4
            // appopen. Any other position, such as 1, falls back to the type's own name, so
            // reordering AdType changes these labels.
            int ordinal = adType.ordinal();
            if (ordinal == 0) {
                maxFormat = "interstitial";
            } else if (ordinal == 2) {
                maxFormat = "banner";
            } else if (ordinal == 3) {
                maxFormat = "native";
            } else if (ordinal == 4) {
                maxFormat = "appopen";
            } else {
                maxFormat = adType.getName();
            }
            bundle.putString("max_format", maxFormat);
            bundle.putString("max_network_placement", admobUnitId);
        } else if (mediation.equals("admob")) {
            bundle = new Bundle();
            bundle.putInt("admob_precision_type", adValue.getPrecisionType());
            if (responseInfo != null) {
                AdapterResponseInfo loadedAdapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (loadedAdapterResponseInfo != null) {
                    bundle.putString("admob_ad_source_name", loadedAdapterResponseInfo.getAdSourceName());
                    bundle.putString("admob_ad_source_id", loadedAdapterResponseInfo.getAdSourceId());
                    bundle.putString("admob_ad_source_instance_name", loadedAdapterResponseInfo.getAdSourceInstanceName());
                    bundle.putString("admob_ad_source_instance_id", loadedAdapterResponseInfo.getAdSourceInstanceId());
                }
                Bundle responseExtras = responseInfo.getResponseExtras();
                bundle.putString("admob_mediation_group_name", responseExtras.getString("mediation_group_name"));
                bundle.putString("admob_mediation_ab_test_name", responseExtras.getString("mediation_ab_test_name"));
                bundle.putString("admob_mediation_ab_test_variant", responseExtras.getString("mediation_ab_test_variant"));
            }
            bundle.putInt("admob_precision_type", adValue.getPrecisionType());
        }
        Bundle extras = bundle;
        IlrdInfo newInfo = new IlrdInfo();
        newInfo.mediation = mediation;
        newInfo.source = "admob_pingback";
        newInfo.adId = adId;
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        // The country comes from the AppLovin SDK configuration and falls back to the device
        // locale's country when that is empty.
        newInfo.countryCode = !TextUtils.isEmpty(countryCode) ? countryCode.toUpperCase() : Locale.getDefault().getCountry().toUpperCase();
        newInfo.networkName = mediationAdapterClassName == null ? "Unknown" : mediationAdapterClassName;
        newInfo.adUnitId = maxUnitId;
        newInfo.networkPlacement = admobUnitId;
        newInfo.adType = adType;
        newInfo.networkAdId = null;
        // Converts micros to currency units: 1,500,000 micros becomes 1.5.
        double valueMicros = (((double) adValue.getValueMicros()) * 1.0d) / 1000000.0d;
        // The currency is fixed to USD; the AdValue's own currency code is not read.
        newInfo.currency = "USD";
        newInfo.revenue = valueMicros;
        newInfo.revenuePrecision = revenuePrecision;
        // A null or empty scene is reported as "Unknown".
        if (TextUtils.isEmpty(scene)) {
            info = newInfo;
            scene = "Unknown";
        } else {
            info = newInfo;
        }
        info.scene = scene;
        info.extras = extras;
        // Listeners run synchronously in iteration order, and all of them share the same IlrdInfo
        // instance.
        // The listeners take the revenue as an AdInfo; the ad id stands for the impression.
        if (!callbacks.listeners.isEmpty()) {
            AdInfo adInfo = new AdInfo(info.adType, info.networkName, info.adUnitId, info.currency, info.revenue, info.scene, info.adId);
            Iterator it = callbacks.listeners.iterator();
            while (it.hasNext()) {
                ((AdsManager.AdEventListener) it.next()).onAdInfo(adInfo);
            }
        }
    }

    /**
     * Called for a Max revenue callback; MaxAd revenue is already in currency units, so no micros
     * conversion is done.
     */
    public final void reportMaxIlrd(Context context, AdType adType, MaxAd maxAd, String scene, String adId, ListenerHolder callbacks) {
        Logger2 log = logger;
        log.debug("==> reportILRD, adType: " + adType + ", adUnitId: " + maxAd.getAdUnitId() + ", networkName: " + maxAd.getNetworkName() + ", networkPlacement: " + maxAd.getNetworkPlacement());
        // Normalizing first turns any AdMob spelling into "admob_native" so the check below
        // catches it; skipping also needs the placement in the waterfall set, mirroring the Admob
        // path's test.
        String normalizeNetworkName = normalizeNetworkName(maxAd.getNetworkName());
        // Admob waterfall placements are reported by the Admob pingback instead.
        if (normalizeNetworkName != null && normalizeNetworkName.toLowerCase(Locale.US).contains("admob") && this.admobWaterfallNetworks.contains(maxAd.getNetworkPlacement())) {
            log.debug("Max Mediation with Admob waterfall, let Admob Pingback reports ILRD");
            return;
        }
        log.info("Max ILRD reports");
        Bundle bundle = new Bundle();
        // The extras keep the raw Max network name and format, while info.networkName holds the
        // normalized key.
        bundle.putString("max_network_name", maxAd.getNetworkName());
        bundle.putString("max_format", maxAd.getFormat().toString());
        bundle.putString("max_network_placement", maxAd.getNetworkPlacement());
        IlrdInfo info = new IlrdInfo();
        info.mediation = "max";
        info.source = "applovin_max_ilrd";
        info.adId = adId;
        String countryCode = AppLovinSdk.getInstance(context).getConfiguration().getCountryCode();
        info.countryCode = !TextUtils.isEmpty(countryCode) ? countryCode.toUpperCase() : Locale.getDefault().getCountry().toUpperCase();
        info.networkName = normalizeNetworkName == null ? "Unknown" : normalizeNetworkName;
        info.adUnitId = maxAd.getAdUnitId();
        info.networkPlacement = maxAd.getNetworkPlacement();
        info.adType = adType;
        info.networkAdId = null;
        double revenue = maxAd.getRevenue();
        info.currency = "USD";
        info.revenue = revenue;
        info.revenuePrecision = maxAd.getRevenuePrecision();
        // Unlike the Admob path, the scene passes through unchanged, even when null or empty.
        info.scene = scene;
        info.extras = bundle;
        // The listeners take the revenue as an AdInfo; the ad id stands for the impression.
        if (!callbacks.listeners.isEmpty()) {
            AdInfo adInfo = new AdInfo(info.adType, info.networkName, info.adUnitId, info.currency, info.revenue, info.scene, info.adId);
            Iterator it = callbacks.listeners.iterator();
            while (it.hasNext()) {
                ((AdsManager.AdEventListener) it.next()).onAdInfo(adInfo);
            }
        }
    }
}
