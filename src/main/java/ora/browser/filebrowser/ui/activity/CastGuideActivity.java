/*
 * Shows the phone's Wi-Fi state and the address of a local web page server used for casting.
 * onCreate wires the title bar, the status views and the clickable solutions link, and the four
 * status callbacks then switch which views are shown. onWifiConnected reuses or starts the
 * WebPageServer held by HttpServiceManager and displays its http address. If that server already
 * has open sockets, it moves straight on to CastServiceActivity. The other three callbacks reset
 * FileBrowserState and stop ThinkCastController. mainHandler carries background results to the UI
 * thread and is cleared in onDestroy.
 */
package ora.browser.filebrowser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.ads5.AnalyticsScreen;
import app.cast.control.WebMediaController;
import app.cast.control.WebPageServer;
import app.cast.control.ServerStartTask;
import app.cast.control.WifiNetworkMonitor;
import app.cast.ThinkCastController;
import app.device.AndroidUtils;
import app.core3.Logger2;
import app.core3.ThreadPools;
import app.web.LinkSpan;
import app.web.HttpServiceManager;
import app.web.LinkTextUtils;
import app.ui.listener.GeneralActionClickListener;
import app.ui.listener.ToolActionClickListener;
import actions.ActivityActionListener;
import analytics.AnalyticsTracker;
import analytics.EventParams;
import contract.CastGuideView;
import network.NetworkUtils;
import compat.ColorResolver;
import files.FileBrowserState;

import java.util.HashMap;

import ora.browser.filebrowser.ui.presenter.CastGuidePresenter;

import mvp.PresenterBinding;

@PresenterBinding(CastGuidePresenter.class)
public class CastGuideActivity extends BaseActivity<CastGuidePresenter> implements CastGuideView, AnalyticsScreen, WebPageServer.CastGuideCallback {
    public static final int DEFAULT_FLAG;
    public View addressContainer;
    public View addressRow;
    public TextView addressText;
    public LottieAnimationView connectingAnimation;
    public View divider;
    /**
     * Main-looper handler. Server-start results from the background task are posted through it
     * before any view is touched.
     */
    public Handler mainHandler;
    public TextView statusText;
    public ImageView wifiIcon;

    static {
        DEFAULT_FLAG = 0;
        String tag = Logger2.DEFAULT_TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_guide);
        this.mainHandler = new Handler(Looper.getMainLooper());
        TitleBar titleBar = (TitleBar) findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.i(Typeface.DEFAULT_BOLD);
        configure.g(R.string.title_web_browser_cast);
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActivityActionListener(this, 1));
        configure.b();
        this.statusText = (TextView) findViewById(R.id.tv_wifi_status);
        this.addressText = (TextView) findViewById(R.id.tv_address);
        this.wifiIcon = (ImageView) findViewById(R.id.iv_wifi_status);
        this.connectingAnimation = (LottieAnimationView) findViewById(R.id.lav_wifi_connecting);
        this.divider = findViewById(R.id.view_divider);
        this.addressContainer = findViewById(R.id.cl_address_container);
        this.addressRow = findViewById(R.id.rl_address);
        TextView descView = (TextView) findViewById(R.id.tv_desc_1);
        TextView solutionsView = (TextView) findViewById(R.id.tv_solutions);
        LinkTextUtils.setHighlightedText(descView, getString(R.string.desc_cast_guide_1));
        String solutionsTitle = getString(R.string.title_cast_solutions);
        int solutionsColor = ColorResolver.getColor(this, R.color.browser_content);
        // The whole solutions title becomes one link span coloured browser_content. The
        // transparent highlight colour set below hides the press highlight.
        GeneralActionClickListener solutionsClickListener = new GeneralActionClickListener(this, 0);
        SpannableString solutionsSpannable = new SpannableString(solutionsTitle);
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE. The span ends at length (exclusive), so for a
        // 9-character title it covers characters 0 to 8.
        solutionsSpannable.setSpan(new LinkSpan(solutionsClickListener, solutionsSpannable, solutionsColor), 0, solutionsTitle.length(), 18 /* flags */);
        // LinkMovementMethod is needed for taps on the span to reach its click handler.
        solutionsView.setMovementMethod(LinkMovementMethod.getInstance());
        solutionsView.setText(solutionsSpannable);
        solutionsView.setHighlightColor(ColorResolver.getColor(this, R.color.transparent));
        this.addressRow.setOnClickListener(new ToolActionClickListener(this, 0));
        // Clears the monitor's ssidChanged flag each time this screen is created.
        WifiNetworkMonitor.getInstance(this).ssidChanged = false;
    }

    @Override
    public void onDestroy() {
        // Drops any posted runnables so none of them touches views after the activity is
        // destroyed.
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onWifiConnecting() {
        // Connecting state: hides the address area, shows the animation, then resets file browser
        // state and stops the cast controller while the network is not ready.
        this.divider.setVisibility(View.GONE);
        this.addressContainer.setVisibility(View.GONE);
        this.connectingAnimation.setVisibility(View.VISIBLE);
        this.statusText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        this.statusText.setText(R.string.connecting);
        this.wifiIcon.setVisibility(View.GONE);
        FileBrowserState.getInstance().reset();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
    }

    @Override
    public void onWifiConnected() {
        this.connectingAnimation.setVisibility(View.GONE);
        this.wifiIcon.setVisibility(View.VISIBLE);
        this.statusText.setText(R.string.wifi_connected);
        this.statusText.setTextColor(getResources().getColor(R.color.wifi_connecting, null));
        this.wifiIcon.setImageResource(R.drawable.ic_vector_wifi_on);
        // Receives the outcome of ServerStartTask, which runs on a pool thread. Both callbacks
        // post to mainHandler before updating the address text or showing a toast.
        final WebMediaController.MarkerListener listener = new WebMediaController.MarkerListener() {
            @Override
            public void onServerStarted(final WebPageServer server, final String address) {
                CastGuideActivity.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WebMediaController.log.debug("WebPage service started successfully at: " + address);
                        CastGuideActivity.this.addressText.setText(address);
                    }
                });
            }

            @Override
            public void onError(final WebPageServer server, final Exception e) {
                CastGuideActivity.this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WebMediaController.log.error("Failed to start WebPage service", e);
                        AndroidUtils.showToast(CastGuideActivity.this, e.getMessage());
                    }
                });
            }
        };

        boolean running = HttpServiceManager.getInstance().isRunning();
        Logger2 logger = WebMediaController.log;
        // Reuse the running web server if there is one, otherwise start a new one.
        startService:
        {
            if (running) {
                logger.debug("WebPage service is already running");
                WebPageServer runningServer = HttpServiceManager.getInstance().service;
                // If the running check passes but no server is held, control falls through and a
                // new server is started below.
                if (runningServer != null) {
                    String serverUrl = "http://" + NetworkUtils.getWifiIpAddress(this) + ":" + runningServer.getListeningPort();
                    this.addressText.setText(serverUrl);
                    break startService;
                }
            }
            WebPageServer webService = new WebPageServer(this);
            // Registers this activity as the server's CastGuideCallback before it starts.
            webService.guide = this;
            try {
                webService.start();
                logger.debug("WebPage service started successfully on port: " + webService.getListeningPort());
            } catch (Exception e) {
                // A server that fails to start is never registered with HttpServiceManager. Only
                // its exception message is shown.
                logger.error("Failed to start WebPage service", e);
                AndroidUtils.showToast(this, e.getMessage());
                break startService;
            }
            HttpServiceManager.setService(webService);
            String ip = NetworkUtils.getWifiIpAddress(this);
            if (!TextUtils.isEmpty(ip)) {
                String serverUrl = "http://" + ip + ":" + webService.getListeningPort();
                logger.debug("WebPage service started successfully at: " + serverUrl);
                this.addressText.setText(serverUrl);
            } else {
                // No address yet: it is resolved in the background and reported through the listener.
                ThreadPools.highPriorityPool.execute(new ServerStartTask(this, webService, listener));
            }
        }

        // Logged on every connected callback, whether the server was reused, newly started or
        // failed to start.
        AnalyticsTracker.getInstance().trackEvent("ACT_StartWebCastService", EventParams.of("from", "MainUI"));
        // The address area is shown even when the address text is still waiting for the background
        // task.
        this.addressContainer.setVisibility(View.VISIBLE);
        WebPageServer server = HttpServiceManager.getInstance().service;
        // Stays on this screen unless a running server has at least one open socket. A server just
        // started with sockets.size() of 0 resets state and returns, while one with a single
        // socket goes on to CastServiceActivity and closes this guide.
        if (server == null || !HttpServiceManager.getInstance().isRunning() || server.sockets.size() <= 0) {
            FileBrowserState.getInstance().reset();
            return;
        }
        HashMap params = new HashMap<>();
        params.put("from", "current client");
        AnalyticsTracker.getInstance().trackEvent("ACT_WebCastConnectSuccess", params);
        ThinkCastController.getInstance().stop(this);
        startActivity(new Intent(this, CastServiceActivity.class));
        finish();
    }

    @Override
    public void onWifiOff() {
        // Wi-Fi off: shows the error icon and message in the failure colour and performs the same
        // reset as the connecting state.
        this.connectingAnimation.setVisibility(View.GONE);
        this.divider.setVisibility(View.GONE);
        this.addressContainer.setVisibility(View.GONE);
        this.wifiIcon.setVisibility(View.VISIBLE);
        this.statusText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        this.statusText.setText(R.string.wifi_is_off);
        this.wifiIcon.setImageResource(R.drawable.ic_vector_wifi_error);
        FileBrowserState.getInstance().reset();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onVpnActive() {
        // Same teardown as onWifiOff, with a message asking the user to turn off the VPN.
        this.connectingAnimation.setVisibility(View.GONE);
        this.divider.setVisibility(View.GONE);
        this.addressContainer.setVisibility(View.GONE);
        this.wifiIcon.setVisibility(View.VISIBLE);
        this.statusText.setTextColor(getResources().getColor(R.color.download_fail_red, null));
        this.statusText.setText(R.string.turn_off_vpn);
        this.wifiIcon.setImageResource(R.drawable.ic_vector_wifi_error);
        FileBrowserState.getInstance().reset();
        LinkTextUtils.runInBackground();
        ThinkCastController.getInstance().stop(this);
    }
}
