/*
 * Drives the Wi-Fi security scan screen as the view side of a presenter. onCreate binds the views
 * and starts the presenter, which calls back to show a connected network or a Wi-Fi, location or
 * not-connected panel. showWifiConnected stamps startTime and asks for the scan. The four check
 * results and the final clean result come back as callbacks, each posted on handler9 to appear at
 * an offset from startTime taken from the shuffled delays. onResumeAfterAd passes resultInfo to
 * the result fragment, and onDestroy and the Wi-Fi panels drop every pending post.
 */
package ora.lib.wifisecurity.ui.activity;

import android.content.Context;
import app.ads.ObjectCallback;

import app.ui.ViewActionClickListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.hd_2;
import com.applovin.impl.mediation.b0_2;
import com.applovin.impl.mediation.debugger.ui.testmode.d_2;
import com.applovin.impl.mediation.debugger.ui.testmode.e_2;
import com.applovin.impl.q9_2;
import com.applovin.impl.t9_2;
import com.ironsource.tw_2;
import com.welvelix.common.ui.view.TitleBar;

import app.dispatch2.ClickActionListener;
import app.dispatch2.DispatchRunnable;
import app.dispatch2.MultiTaskRunnable2;

import app.indicator.ActivityClickListener;

import wifiactions.EnableWifiClickListener;

import app.device.AndroidUtils;

import app.base.AdBaseActivity;

import app.ads5.AnalyticsScreen;

import display.model.NamedItem;
import display.model.ServiceHolder;

import app.cleaner.result.TaskResultFragment;

import contract.WifiSecurityMainPresenterView;
import contract.WifiSecurityMainView;

import model.RiskItem;

import compat.ColorResolver;

import mvp.PresenterBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import android.view.LayoutInflater;

@PresenterBinding(WifiSecurityMainPresenter.class)
public class WifiSecurityMainActivity extends AdBaseActivity<WifiSecurityMainPresenterView> implements WifiSecurityMainView, TaskResultFragment.ResultCallback2, AnalyticsScreen {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Plain list of millisecond offsets; it holds the four reveal times built in the activity
     * constructor.
     */
    public static final class DelayList extends ArrayList<Long> {

        public DelayList() {

        }
    }

    /**
     * Row holder for the risk list. It inflates its row against the parent for layout params but
     * does not attach it (attachToRoot false), because RecyclerView adds rows itself.
     */
    public static final class RiskViewHolder extends RecyclerView.ViewHolder {
        public final TextView riskMessageTextView;

        public RiskViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wifi_risk_item, parent, false));
            riskMessageTextView = itemView.findViewById(R.id.tv_risk_message);
        }
    }

    public ViewGroup mainLayout;
    public TextView wifiNameText;
    public ViewFlipper flipper;
    public ViewGroup safeResultLayout;
    public ImageView okIcon;
    public TaskCompleteAnimView taskCompleteAnimView;
    public ImageView netAccessStateIcon;
    public ImageView wifiAuthStateIcon;
    public ImageView sslStripStateIcon;
    public ImageView sslSplitStateIcon;
    public LottieAnimationView scanAnimView;
    public LottieAnimationView wifiConnectingAnimView;
    public TextView wifiNotAvailableTipText;
    public Button enableWifiButton;
    public View locationNotAvailableView;
    public View riskResultView;
    /**
     * Summary handed to the result fragment; showSafeResult sets it, and onResumeAfterAd fills in
     * a no-threats default if it is still null.
     */
    public ServiceHolder resultInfo;
    /**
     * Wall-clock millis at which the scan began, set in showWifiConnected; every reveal delay is
     * measured from it. While it is still 0 the elapsed time is huge, so any delay computed then
     * clamps to 0.
     */
    public long startTime = 0L;
    /**
     * Main-looper handler for every deferred step here. Posted work runs on the UI thread, and all
     * of it can be cancelled at once with removeCallbacksAndMessages(null).
     */
    public final Handler handler9;
    // Shuffled random delays after which the four check results are revealed
    public final DelayList delays;

    /**
     * Scanning takes precedence over safe: (true, false) shows the scanning icon, (false, true)
     * the safe icon and (false, false) the warning icon. Only the scanning state runs the rotate
     * animation; the other states clear it, so a finished check stops spinning.
     */
    public static void updateStateIcon(final ImageView imageView, final boolean scanning, final boolean safe) {
        imageView.setImageResource(scanning ? R.drawable.ic_vector_security_scanning : safe ? R.drawable.ic_vector_security_safe : R.drawable.ic_vector_security_warn);
        if (scanning) {
            imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.rotate));
        } else {
            imageView.clearAnimation();
        }
    }

    /**
     * Builds one offset per check: 500-1499, 2500-3499, 4500-5499 and 6500-7499 ms, each a base
     * plus nextInt(1000). Shuffling assigns these slots to the checks at random, so
     * showThreatItem0 may get the 6500-range slot. The four reveals still fall in four separate
     * windows.
     */
    public WifiSecurityMainActivity() {
        handler9 = new Handler(Looper.getMainLooper());
        DelayList list = new DelayList();
        final Random random = new Random();
        list.add(random.nextInt(1000) + 500L);
        list.add(random.nextInt(1000) + 2500L);
        list.add(random.nextInt(1000) + 4500L);
        list.add(random.nextInt(1000) + 6500L);
        Collections.shuffle(list);
        delays = list;
    }

    // Wraps the runnable together with a weak reference to this activity
    public final tw_2 createSafeRunnable(final Runnable runnable) {
        final WeakReference<WifiSecurityMainActivity> dialogFragmentWeakReference = new WeakReference<>(this);
        return new tw_2(6, dialogFragmentWeakReference, runnable);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security_main);

        mainLayout = findViewById(R.id.main);
        flipper = findViewById(R.id.flipper);

        final Animation in = AnimationUtils.loadAnimation(this, R.anim.virus_scan_in);
        flipper.setInAnimation(in);
        final Animation out = AnimationUtils.loadAnimation(this, R.anim.virus_scan_out);
        flipper.setOutAnimation(out);
        wifiNameText = findViewById(R.id.tv_wifi_name);
        final TextView scanSuccessText = findViewById(R.id.tv_success);
        scanSuccessText.setText(R.string.text_no_threats_found);
        safeResultLayout = findViewById(R.id.v_app_is_safe);
        okIcon = findViewById(R.id.iv_ok);
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view);
        riskResultView = findViewById(R.id.cl_risk_result);
        scanAnimView = findViewById(R.id.lav_scan_anim);
        wifiConnectingAnimView = findViewById(R.id.lav_wifi_connecting);
        wifiNotAvailableTipText = findViewById(R.id.tv_wifi_not_available_tip);
        enableWifiButton = findViewById(R.id.btn_enable_wifi);
        netAccessStateIcon = findViewById(R.id.iv_net_access_state);
        wifiAuthStateIcon = findViewById(R.id.iv_wifi_auth_state);
        sslStripStateIcon = findViewById(R.id.iv_wifi_sslstrip_state);
        sslSplitStateIcon = findViewById(R.id.iv_wifi_sslsplit_state);
        locationNotAvailableView = findViewById(R.id.cl_location_not_available);
        final View enableLocationButton = findViewById(R.id.btn_enable_location);
        enableLocationButton.setOnClickListener(new d_2(this, 8));
        final View stillUseButton = findViewById(R.id.btn_still_use);
        stillUseButton.setOnClickListener(new e_2(this, 8));

        final View changeWifiButton = findViewById(R.id.btn_change_wifi);
        changeWifiButton.setOnClickListener(new ViewActionClickListener(this, 9));

        final TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        final TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_wifi_security);
        configure.titleBar.titleMode = 0;
        configure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ClickActionListener(this, 6));
        configure.apply();

        // The presenter starts only after every view field above is looked up, since its callbacks
        // such as showWifiConnected read those fields.
        presenterDelegate.getPresenter().start();
    }

    @Override
    public void onDestroy() {
        // Drops every pending reveal and result post before teardown, so none runs against a
        // destroyed activity.
        handler9.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    /**
     * These are placement keys the ad base class reads: this one for the interstitial on back, the
     * next one for the interstitial before the result.
     */
    @Override
    public String getInterstitialPlacementOnBack() {
        return "I_TRA_WifiSecurity";
    }

    @Override
    public String getInterstitialPlacementBeforeResult() {
        return "I_TRB_WifiSecurity";
    }

    @Override
    public ArrayList<TitleBar.MenuItem> getMenuItems() {
        final ArrayList<TitleBar.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new TitleBar.MenuItem(new TitleBar.Icon(), new TitleBar.Label(R.string.title_white_list), new ObjectCallback(this, 9)));
        return menuItems;
    }

    @Override
    public void startScanAnimation() {
        // Puts all four check icons into the spinning scanning state, then starts the Lottie scan
        // animation.
        updateStateIcon(netAccessStateIcon, true, false);
        updateStateIcon(wifiAuthStateIcon, true,  false);
        updateStateIcon(sslStripStateIcon, true, false);
        updateStateIcon(sslSplitStateIcon, true, false);
        scanAnimView.playAnimation();
    }

    @Override
    public void showSafeResult() {
        // Turns off light status bar mode and paints both the status bar and the root layout with
        // the primary color, so the safe state fills the screen.
        AndroidUtils.setLightStatusBar(this.getWindow(), false);
        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.colorPrimary));
        mainLayout.setBackgroundColor(ColorResolver.getColor(this, R.color.colorPrimary));
        safeResultLayout.setVisibility(View.VISIBLE);
        riskResultView.setVisibility(View.GONE);
        okIcon.setVisibility(View.VISIBLE);
        okIcon.animate().scaleX(1.0f).scaleY(1.0f).setDuration(500L).start();

        resultInfo = new ServiceHolder(getString(R.string.title_wifi_security), getString(R.string.text_risky_wifi_switched));

        // The follow-up step runs after one second through the weak-reference wrapper on handler9,
        // so onDestroy's clear cancels it if it has not yet fired.
        handler9.postDelayed(this.createSafeRunnable(new hd_2(this, 5)), 1000L);
    }

    @Override
    public void showCleanResult(final Vector vector) {
        // Before scheduling the result, this records under the wifi_security preferences when
        // threats were last cleaned and that a scan has run.
        final long currentTime = System.currentTimeMillis();
        // An editor is only written when one could be obtained.
        final SharedPreferences sp = this.getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor;
        editor = (sp == null ? null : sp.edit());
        if (editor != null) {
            editor.putLong("last_clean_threats_time", currentTime);
            editor.apply();
        }
        final SharedPreferences sp2 = this.getSharedPreferences("wifi_security", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor2 = (sp2 == null ? null : sp2.edit());
        if (editor2 != null) {
            editor2.putBoolean("has_scanned_wifi_security", true);
            editor2.apply();
        }
        final int nextInt = new Random().nextInt(1500);

        // The result is due 7500-8999 ms after startTime: nextInt(1500) plus 7500, minus the time
        // already elapsed, clamped at 0. For example, nextInt 400 with 3000 ms elapsed waits 4900
        // ms. This due time is always later than the latest possible check slot at 7499 ms.
        handler9.postDelayed(this.createSafeRunnable(new b0_2(7, this, vector)), Math.max(0L, nextInt + 7500L - (System.currentTimeMillis() - this.startTime)));
    }

    @Override
    public void showThreatItem0(final RiskItem riskItem) {
        // Reveals this check at its shuffled offset from startTime. With delays.get(0) = 2800 and
        // 1000 ms elapsed, it waits 1800 ms; if the offset has already passed, the clamp makes it
        // run at once. The next three methods do the same with indexes 1 to 3.
        handler9.postDelayed(this.createSafeRunnable(new t9_2(6, this, riskItem)), Math.max(0L, this.delays.get(0) - (System.currentTimeMillis() - this.startTime)));
    }

    @Override
    public void showThreatItem1(final RiskItem riskItem) {
        handler9.postDelayed(this.createSafeRunnable(new DispatchRunnable(5, this, riskItem)), Math.max(0L, this.delays.get(1) - (System.currentTimeMillis() - this.startTime)));
    }

    @Override
    public void showThreatItem2(final RiskItem riskItem) {
        handler9.postDelayed(this.createSafeRunnable(new q9_2(4, this, riskItem)), Math.max(0L, this.delays.get(2) - (System.currentTimeMillis() - this.startTime)));
    }

    @Override
    public void showThreatItem3(final RiskItem riskItem) {
        handler9.postDelayed(this.createSafeRunnable(new MultiTaskRunnable2(7, this, riskItem)), Math.max(0L, this.delays.get(3) - (System.currentTimeMillis() - this.startTime)));
    }

    @Override
    public void showWifiNotAvailable() {
        // Cancels every pending reveal and result post so none appears over this panel. It then
        // swaps the flipper for the not-connected panel, with the connecting animation in place of
        // the static logo.
        handler9.removeCallbacksAndMessages(null);
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.GONE);
        wifiConnectingAnimView.setVisibility(View.VISIBLE);
        wifiConnectingAnimView.playAnimation();
        enableWifiButton.setText(getString(R.string.text_choose_wifi));
        wifiNotAvailableTipText.setText(R.string.text_wifi_not_connected);

        // The button is relabelled and rewired on each call, because showWifiDisabled reuses the
        // same button for a different action.
        enableWifiButton.setOnClickListener(new ActivityClickListener(this, 9));

    }

    @Override
    public void showWifiDisabled() {
        // Same panel as showWifiNotAvailable, but the static logo is shown, the connecting
        // animation is stopped and the button is set up for enabling Wi-Fi.
        handler9.removeCallbacksAndMessages(null);
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.VISIBLE);
        flipper.setVisibility(View.GONE);
        findViewById(R.id.iv_wifi_not_available_logo).setVisibility(View.VISIBLE);
        wifiConnectingAnimView.setVisibility(View.GONE);
        wifiConnectingAnimView.cancelAnimation();
        enableWifiButton.setText(R.string.text_enable_wifi);
        wifiNotAvailableTipText.setText(R.string.text_wifi_not_enable);
        enableWifiButton.setOnClickListener(new EnableWifiClickListener(this, 5));

    }

    @Override
    public void showLocationNotAvailable() {
        locationNotAvailableView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLocationNotAvailable() {
        // Besides hiding the panel, this is where the presenter is told to go on without location.
        locationNotAvailableView.setVisibility(View.GONE);
        presenterDelegate.getPresenter().continueWithoutLocation();
    }

    @Override
    public void showWifiConnected(final String s) {
        // Hides the not-available panel, stops its animation and writes the network name into both
        // the scan header and the risk result view.
        findViewById(R.id.cl_wifi_not_available).setVisibility(View.GONE);
        flipper.setVisibility(View.VISIBLE);
        wifiConnectingAnimView.setVisibility(View.GONE);
        wifiConnectingAnimView.cancelAnimation();
        wifiNameText.setText(s);
        ((TextView)findViewById(R.id.tv_risk_wifi_name)).setText(s);
        // startTime must be set before startScan, because the check and clean callbacks measure
        // their delays from it. A zero or older value would make them fire early or at once.
        this.startTime = System.currentTimeMillis();
        presenterDelegate.getPresenter().startScan();
    }

    @Override
    public void onResultFragmentDismissed(final boolean b) {
        // The flag decides between letting the presenter continue through onResultAccepted and
        // simply finishing the screen.
        if (b) {
            presenterDelegate.getPresenter().onResultAccepted();
        } else {
            finish();
        }
    }

    @Override
    public void onResumeAfterAd() {
        // When no summary has been stored, a no-threats summary is used, so the result fragment
        // always gets one.
        if (resultInfo == null) {
            resultInfo = new ServiceHolder(getString(R.string.title_wifi_security), getString(R.string.text_no_threats_found));
        }
        this.showResultFragment(12, R.id.main, resultInfo, new NamedItem("N_TR_WifiSecurity"), okIcon, 500);
    }
}
