/*
 * Displays a product page for a USB flash disk in a WebView and reports buy clicks from it. The
 * URL comes from a remote-config template filled with the lowercased language and country, the app
 * channel and today's date; an optional "anchor" extra is added as a fragment. Page scripts call
 * the "usbStorageJavascriptInterface" bridge, which turns a JSON object into analytics parameters.
 * A bottom-sheet buy click also sets a preference flag, returns RESULT_OK, opens the sold-out page
 * and finishes. Back presses are consumed by an enabled callback that does nothing.
 */
package ora.lib.common.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import analytics.AnalyticsTracker;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseActivity;
import app.base.UsbFlashDiskWebViewClient;
import app.base.presenter.PresenterLifecycle;
import analytics.EventParams;
import app.core3.Logger2;
import app.device.LocaleFormatter;
import app.interstitial.AppEnabledSettings;
import app.listeners.ServiceBridge;
import app.remoteconfig.RemoteConfigManager2;
import app.ui.handlers.ExitClickListener;

import browser.web.file.ora.R;


import io.bidmachine.g1_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class UsbFlashDiskWebViewActivity extends BaseActivity<PresenterLifecycle> {
	public static final Logger2 LOG = new Logger2("UsbFlashDiskWebViewActivity");

	public SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Set in onCreate and nulled in onDestroy.
	 */
	public WebView webView;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_usb_flash_disk_web_view);

		webView = findViewById(R.id.wv_main);
		String urlTemplate = RemoteConfigManager2.getInstance().getString("UsbFlashDiskProductUrl", "https://shop.example/");
		Locale locale = LocaleFormatter.getLocale();
		String url = String.format(urlTemplate, locale.getLanguage().toLowerCase(locale), locale.getCountry().toLowerCase(locale),
				AppEnabledSettings.getChannel(getApplicationContext()),
				new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));

		String anchor = getIntent().getStringExtra("anchor");
		if (!TextUtils.isEmpty(anchor)) {
			url = url + "#" + anchor;
		}
		LOG.info(ServiceBridge.concat("URL: ", url));

		webView.loadUrl(url);

		// 开启 JavaScript 支持
		webView.getSettings().setJavaScriptEnabled(true);

		// 将图片调整到适合 WebView 的大小
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);

		// 不按概览模式缩放至屏幕的大小
		webSettings.setLoadWithOverviewMode(false);

		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setWebViewClient(new UsbFlashDiskWebViewClient(this));

		// Page scripts call the bridge by this name, e.g.
		// usbStorageJavascriptInterface.onClickBuyButtonInPage('{"sku":"a"}').
		webView.addJavascriptInterface(new UsbFlashDiskJsInterface(), "usbStorageJavascriptInterface");

		swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setOnRefreshListener(new g1_2(this, 4));
		// A refresh listener is attached, but pull-to-refresh starts disabled here.
		swipeRefreshLayout.setEnabled(false);

		ImageView closeImageView = findViewById(R.id.iv_close);
		closeImageView.setOnClickListener(new ExitClickListener(this, 7));

		if (savedInstanceState == null) {
			AnalyticsTracker.getInstance().trackEvent("PGV_USB_FlashDiskWebView", null);
		}

		// Tied to this activity's lifecycle, so it is active while the activity is started. Its
		// empty handler swallows every back press.
		getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
	}

	@Override
	public final void onDestroy() {
		// destroy() frees the WebView's resources; the field is then nulled so the destroyed view
		// is not reused.
		webView.destroy();
		webView = null;
		super.onDestroy();
	}

	@Override
	public final void finish() {
		// Logged on every finish path, including the bridge's bottom-sheet click.
		AnalyticsTracker.getInstance().trackEvent("OTH_USB_CloseFlashDiskWebView", null);
		super.finish();
	}

	@Override
	public final void applyOverrideConfiguration(Configuration overrideConfiguration) {
		// 在 Android 7.1 及以下不应用覆盖配置
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
			return;
		}

		super.applyOverrideConfiguration(overrideConfiguration);
	}

	public final class UsbFlashDiskJsInterface {
		@SuppressWarnings("unused")
		@JavascriptInterface
		public void onClickBuyButtonInPage(String params) {
			// The scene tag goes in first and parsed pairs are added after it, so a JSON key named
			// "scene" replaces it.
			HashMap<String, String> eventValue = EventParams.of("scene", "in_page");
			ArrayList<Pair<String, String>> paramList = parseParams(params);
			// Malformed JSON yields null, and the event is still sent with only the scene.
			if (paramList != null) {
				for (Pair<String, String> param : paramList) {
					eventValue.put(param.first, param.second);
				}
			}
			AnalyticsTracker.getInstance().trackEvent("CLK_USB_BuyButtonInFlashDiskWebView", eventValue);
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void onClickBuyButtonInBottomSheet(String params) {
			HashMap<String, String> eventValue = EventParams.of("scene", "in_bottom_sheet");
			ArrayList<Pair<String, String>> paramList = parseParams(params);
			if (paramList != null) {
				for (Pair<String, String> param : paramList) {
					eventValue.put(param.first, param.second);
				}
			}

			SharedPreferences sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
			if (editor != null) {
				// Records that the bottom-sheet buy button was used at least once; apply() writes
				// asynchronously.
				editor.putBoolean("has_clicked_usb_flash_disk_buy_button", true);
				editor.apply();
			}

			AnalyticsTracker.getInstance().trackEvent("CLK_USB_BuyButtonInFlashDiskWebView", eventValue);

			// The result is set before finish() so the caller receives RESULT_OK. The sold-out
			// page is started first, so it follows this page.
			setResult(RESULT_OK);
			startActivity(new Intent(UsbFlashDiskWebViewActivity.this, UsbFlashDiskSoldOutActivity.class));

			finish();
		}
	}

	/**
	 * Turns a flat JSON object into key/value pairs in the object's key-iteration order. getString
	 * turns non-string values into text; e.g. {"size":64,"color":"silver"} gives ("size","64") and
	 * ("color","silver"), and "{}" gives an empty list. Malformed JSON is logged and returns null.
	 */
	public static ArrayList<Pair<String, String>> parseParams(String params) {
		try {
			JSONObject jsonObject = new JSONObject(params);
			ArrayList<Pair<String, String>> paramList = new ArrayList<>();
			Iterator<String> keyIterator = jsonObject.keys();
			while (keyIterator.hasNext()) {
				String key = keyIterator.next();
				paramList.add(new Pair<>(key, jsonObject.getString(key)));
			}
			return paramList;
		} catch (JSONException e) {
			LOG.error("Fail to parse json", e);
			return null;
		}
	}
}
