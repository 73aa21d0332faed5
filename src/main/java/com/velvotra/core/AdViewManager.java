/*
 * Keeps two lists of wrapper objects that stand in for ads through a nullable delegate field. Each
 * wrapper stores its request values and forwards show and lifecycle calls to the delegate once
 * something assigns it. On destroy, each wrapper destroys its delegate if one is set and then
 * removes itself from its own list in the owning manager. Nothing in these classes adds to the
 * lists or sets a delegate, so callers own both steps.
 */
package com.velvotra.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.velvotra.core.AdsManager.AdShowListener;
import com.velvotra.core.AdsManager.BannerAd2;
import com.velvotra.core.AdsManager.BannerAdShowListener;
import com.velvotra.core.AdsManager.NativeAdLoadedListener;
import com.velvotra.core.AdsManager.NativeAdPresenter;

import java.util.ArrayList;

import adsupport.NativeAdViewConfig;
import app.core3.Logger2;

public final class AdViewManager
{
    public static final Logger2 LOGGER = Logger2.forClass(AdViewManager.class);

    /**
     * Holds the wrappers that implement NativeAdPresenter; neither class overrides equals, so
     * remove(this) in destroy() matches by identity.
     */
    public final ArrayList<BannerAdWrapper> bannerAdWrappers = new ArrayList<>();
    public final ArrayList<NativeAdWrapper> adViewWrappers = new ArrayList<>();

    public final static class NativeAdWrapper implements BannerAd2
    {
        public final AdViewManager manager;
        public final Activity activity;
        public final ViewGroup container;
        public final String adUnitId;
        public final BannerAdShowListener listener;

        /**
         * Stays null until set from outside; while it is null, pause, resume and destroy reach no
         * ad.
         */
        public BannerAd2 delegate;

        public NativeAdWrapper(AdViewManager manager, Activity activity, ViewGroup container, String adUnitId, BannerAdShowListener listener)
        {
            this.manager = manager;
            this.activity = activity;
            this.container = container;
            this.adUnitId = adUnitId;
            this.listener = listener;
        }

        @Override
        public void destroy()
        {
            if (delegate != null)
            {
                delegate.destroy();
            }
            // Runs even when delegate is null, so a wrapper destroyed before any ad is attached
            // still leaves the list.
            manager.adViewWrappers.remove(this);
        }

        @Override
        public void pause()
        {
            if (delegate != null)
            {
                delegate.pause();
            }
        }

        @Override
        public void resume()
        {
            if (delegate != null)
            {
                delegate.resume();
            }
        }
    }

    public final static class BannerAdWrapper implements NativeAdPresenter
    {
        public final AdViewManager manager;
        public final NativeAdLoadedListener listener;
        public NativeAdPresenter delegate;

        public BannerAdWrapper(AdViewManager manager, NativeAdLoadedListener listener)
        {
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void show(ViewGroup container, NativeAdViewConfig scene, String requestId, AdShowListener listener)
        {
            // Without a delegate the call is dropped and the given AdShowListener gets no
            // callback.
            if (delegate != null)
            {
                delegate.show(container, scene, requestId, listener);
            }
        }

        @Override
        public void destroy()
        {
            if (delegate != null)
            {
                delegate.destroy();
            }
            // Like NativeAdWrapper.destroy, this removes the wrapper whether or not a delegate was
            // ever set.
            manager.bannerAdWrappers.remove(this);
        }
    }
}
