/*
 * Forwards callbacks from the player, the title bar, the ad loader and fragment results to one
 * wrapped object, and each method casts that object to the type it needs. Which methods may be
 * called therefore depends on what target is, and a mismatched type fails with ClassCastException
 * at the cast. timeUsToTargetTime is a plain method that converts a playback time into a FLAC
 * sample number.
 */
package app.media.extractor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentResultListener;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;
import com.welvelix.common.ui.view.TitleBar;

import app.player.PlayerController;
import app.player.PlayerListener;

import ads.callback.NativeInterstitialAdCallback;


import com.google.android.exoplayer2.util.Util;

import app.dialog.BaseDialogFragment;

import ora.browser.webbrowser.ui.activity.NewsReadActivity;
import ora.lib.ads.ui.activity.NativeInterstitialActivity;

import com.google.android.exoplayer2.extractor.FlacStreamMetadata;

import browser.ui.listeners.CopyLinkClickListener;

import app.browser.web.BrowserFragment;

import adsupport.NativeAdViewConfig;

/**
 * 将多个回调接口转发给所包装的目标对象
 */
public final class MixedCallbackAdapter implements
        PlayerListener.ResultCallback2,
        TitleBar.OnButtonClickListener,
        AdsManager.NativeAdLoadedListener, FragmentResultListener {
    /**
     * Held as Object and cast in each method, so one instance serves only the callbacks that match
     * its type.
     */
    public final Object target;

    public MixedCallbackAdapter(Object target) {
        this.target = target;
    }

    @Override
    public final void onResult(Object obj, boolean bl) {
        PlayerController controller = (PlayerController) target;
        Integer volume = (Integer) obj;
        // The value is applied only while the controller is not released and the flag is true.
        if (!controller.released && bl) {
            controller.applyValue(volume);
        }
    }

    // 弹出显示当前网址的对话框，可复制链接
    @Override
    public final void onClick(View v) {
        NewsReadActivity activity = (NewsReadActivity) target;
        BaseDialogFragment.Builder builder = new BaseDialogFragment.Builder(activity);
        builder.setTitle(R.string.url);
        // The message shows the page address currently loaded in the activity's web view.
        builder.message = activity.webView.getUrl();
        // The copy button hands the activity to the copy listener; cancel passes no listener.
        builder.setPositiveButton(R.string.copy, new CopyLinkClickListener(activity), true);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    // The BidMachine lazy value (get) was an SDK internal that no app code hands this adapter: left out.

    /**
     * 收到要求刷新的结果时重新加载网页
     */
    @Override
    public final void onFragmentResult(String tag, Bundle bundle) {
        BrowserFragment fragment = (BrowserFragment) target;
        // A missing refresh_web_page key counts as false, so a reload happens only on an explicit
        // request and only while the fragment is not detached.
        if (!fragment.isDetached() && bundle.getBoolean("refresh_web_page", false)) {
            fragment.webView.reload();
        }
    }

    @Override
    public final void onNativeAdLoaded() {
        NativeInterstitialActivity activity = ((NativeInterstitialActivity) target);
        // Shows the ad container and hides the placeholder before the ad fills it.
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.adPlaceholder.setVisibility(View.GONE);
        // Maps the native ad layout to the view ids for media, icon, title, body, options and
        // call-to-action.
        NativeAdViewConfig provider = new NativeAdViewConfig(//
                R.layout.view_ads_native_5,//
                R.id.v_mediaViewContainer,//
                R.id.iv_icon,//
                R.id.tv_title,//
                R.id.tv_body,//
                R.id.v_options,//
                R.id.btn_cta//
        );
        activity.nativeAd.show(activity.adContainer, provider, activity.sceneId,
                new NativeInterstitialAdCallback(activity));
    }

    // ExoPlayer's FLAC seeker keeps its converter interface to itself, so this stays a plain method.
    public final long timeUsToTargetTime(long timeUs) {
        // 将微秒时间换算为采样序号，并限制在有效范围内
        FlacStreamMetadata format = (FlacStreamMetadata) target;
        // Multiplying before dividing keeps sub-second precision: 1,500,000 microseconds at 44100
        // Hz gives 66150. The result is clamped to 0 through totalSamples minus 1, so times past
        // the end land on the last sample.
        return Util.constrainValue(timeUs * format.sampleRate / 1000000L, 0L, format.totalSamples - 1L);
    }
}
