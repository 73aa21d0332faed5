/*
 * Builds the exit confirmation for WebBrowserActivity, combining a native ad slot with a
 * clear-history checkbox. onCreateView starts an ad load and keeps its presenter in adHandle, and
 * onDestroy releases it, so the two must stay paired. The checkbox starts from the stored
 * preference and is handed to the confirm button's listener, which reads it at click time.
 */
package app.browser.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import ai.NativeAdLoadCallback;

import app.dialog.DelegatingDialogFragment;
import home.news.ActionClickListener;

import browser.web.file.ora.R;

import com.velvotra.core.AdsManager;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

import admodel.AdType;

/**
 * Confirmation dialog shown before exiting the secure browser.
 */
public class ExitConfirmDialog extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserActivity> {
    public static final int DEFAULT_ARG = 0;
    public AdsManager.NativeAdPresenter adHandle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_confirm_exit, container, false);

        // Setup ad
        AdsManager.getInstance().notifyAdPrepared(AdType.Native, "N_ObleBexExit");
        RelativeLayout native3 = view.findViewById(R.id.rl_native_ad_placeholder_3);
        ViewGroup adContainer = view.findViewById(R.id.ll_ad_container);
        // The returned presenter is the only handle kept for this load. Storing it lets onDestroy
        // free the ad when the dialog goes away.
        this.adHandle = AdsManager.getInstance().loadNativeAd(new NativeAdLoadCallback(this, native3, adContainer));

        // Readiness is checked once, right after the load starts. If an ad is ready, the ad area
        // shows and the title hides; otherwise only the title shows.
        boolean hasAd = AdsManager.getInstance().isAdReady(AdType.Native, "N_ObleBexExit");
        view.findViewById(R.id.v_ad_area).setVisibility(hasAd ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_title).setVisibility(hasAd ? View.GONE : View.VISIBLE);

        // Checkbox for clearing history
        CheckBox cbClearHistory = view.findViewById(R.id.cb_clear_history);
        SharedPreferences prefs = view.getContext().getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
        // The default is true, so a missing key or null preferences leave the box checked.
        boolean clearHistory = prefs == null || prefs.getBoolean("clear_history_on_exit", true);
        cbClearHistory.setChecked(clearHistory);

        // Confirm button
        View btnPositive = view.findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(new ActionClickListener(1, this, cbClearHistory));

        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before super.onDestroy. adHandle is null if onCreateView never
        // ran, and then nothing is released.
        AdsManager.NativeAdPresenter handle = this.adHandle;
        if (handle != null) {
            handle.destroy();
            this.adHandle = null;
        }
        super.onDestroy();
    }
}
