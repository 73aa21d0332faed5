package com.velvotra.core;

import java.util.Set;

import ora.lib.ads.AdsDebugActivity;

import app.ads5.AdInitializedCallback;

public interface AdsProvider {
    // 获取当前广告供应商的名称
    String getName();

    void warmUp();

    void setAdsDebugEnabled(boolean debugEnabled);

    void setVerboseLogEnabled(boolean enabled); // 日志开关

    void setTestModeEnabled(boolean enabled);   // 测试广告开启

    void setAutoLoadEnabled(boolean enabled);   // 自动加载的开启

    void setTestDeviceIds2(Set<String> testDeviceIds);

    /**
     * AdsManager calls this last, after the debug, log, test-mode, auto-load and test-device
     * settings have been applied.
     */
    void initialize2(String applovinKey, AdInitializedCallback callback);

    AdsManager.NativeAdLoaderPresenter getNativeAdPresenter();  // 获取 Native ads 的 loader 展示

    AdsManager.BannerAdFactory getBannerAdFactory();    // 获取 Banner Ads 的 工厂

    AdsManager.AppOpenPresenter getAppOpenAd(); // 获取 app Open 广告

    AdsManager.RewardedAdPresenter getRewardedAd(); // 获取激励广告

    AdsManager.RewardedInterstitialPresenter getRewardedInterstitialAd();   // 激励插屏广告

    AdsManager.InterstitialAd2 getInterstitialAd(); // 普通插屏广告
    void showDebugPage(AdsDebugActivity activity);

    /**
     * AdsManager sets the load listener on the returned ad and then posts its load.
     */
    AdsManager.BaseNativeAd<?, ?, ?> getNativeAd();

    interface AdsProviderMarker {
    }
}
