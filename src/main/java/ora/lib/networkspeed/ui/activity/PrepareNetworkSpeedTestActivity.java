/*
 * Prepares a speed test: the bound presenter gathers connection details and reports them through
 * the view callbacks, which fill the network type, Wi-Fi name, location and IP rows. The ready
 * button's listener leads to onReadyResult; a grant asks the presenter to check the network, a
 * denial closes the screen. When there is no Wi-Fi, updateNetworkInfo works out the connection
 * type itself from the system services and then asks for IP details again. animateOutAndStart
 * slides the rows away, then opens the main test screen and closes this one.
 * NotAvailableWifiDialog offers Continue or Cancel through their own listeners.
 */
package ora.lib.networkspeed.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.ui.handlers.PermissionClickListener;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.base.GuideDialogClickListener;
import contract.PrepareNetworkSpeedTestContract;
import contract.PrepareNetworkSpeedTestView;
import app.device.LocaleFormatter;
import app.dialog.BaseDialogFragment;
import app.main.listener.DialogButtonClickListener;
import app.ui.listener.MultiPageClickListener;

import app.ads5.AnalyticsScreen;

import mvp.PresenterBinding;

import java.util.Locale;
import java.util.Objects;

import ora.lib.networkspeed.ui.presenter.PrepareNetworkSpeedTestPresenter;

@PresenterBinding(PrepareNetworkSpeedTestPresenter.class)
public class PrepareNetworkSpeedTestActivity extends BaseActivity<PrepareNetworkSpeedTestContract> implements PrepareNetworkSpeedTestView, AnalyticsScreen {
    public static final int DEFAULT_VALUE = 0;
    public TextView networkTypeText;
    public TextView wifiNameText;
    public TextView locationText;
    public TextView ipText;
    public View networkTypeContainer;
    public View wifiContainer;
    public View locationContainer;
    public View ipContainer;
    public LottieAnimationView lottieAnimation;

    /**
     * Set true only in onWifiConnected; the network change and disconnect callbacks clear it
     * before the type is worked out again.
     */
    public boolean wifiConnected = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prepare_netowrk_speed_test);
        TitleBar.a_2 configure = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        configure.h(getString(R.string.title_network_speed_test));
        configure.k(R.drawable.th_ic_vector_arrow_back, new MultiPageClickListener(this, 3));
        configure.b();
        this.networkTypeText = (TextView) findViewById(R.id.tv_network_type);
        this.wifiNameText = (TextView) findViewById(R.id.tv_wifi_name);
        this.locationText = (TextView) findViewById(R.id.tv_location);
        this.ipText = (TextView) findViewById(R.id.tv_ip);
        this.networkTypeContainer = findViewById(R.id.network_type_container);
        this.wifiContainer = findViewById(R.id.wifi_container);
        this.locationContainer = findViewById(R.id.location_container);
        this.ipContainer = findViewById(R.id.ip_container);
        this.lottieAnimation = (LottieAnimationView) findViewById(R.id.lottie_animation);
        findViewById(R.id.rl_ready).setOnClickListener(new PermissionClickListener(this, 2));
        // The presenter starts only on a fresh launch; re-creation from saved state skips it.
        if (bundle == null) {
            this.presenterDelegate.getPresenter().start();
        }
        // Unlike the presenter start, this entry time is saved on every creation, including
        // re-creation, in the preferences file the main screen also writes.
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
        if (edit != null) {
            edit.putLong("last_entered_network_speed_test_time", currentTimeMillis);
            edit.apply();
        }
    }

    @Override
    public final void showLocation(String location, boolean isCountryCode) {
        // A plain location string is shown as given; a country code is turned into the country's
        // name in the current language, e.g. "FR" with "en" gives "France".
        if (!isCountryCode) {
            this.locationText.setText(location);
            return;
        }
        Locale locale = new Locale(LocaleFormatter.getCurrentLocale().getLanguage(), location);
        this.locationText.setText(locale.getDisplayCountry());
    }

    @Override
    public final void showIpAddress(String ip) {
        this.ipText.setText(ip);
    }

    @Override
    public final void onReadyResult(boolean granted) {
        if (granted) {
            this.presenterDelegate.getPresenter().checkNetwork();
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        this.lottieAnimation.cancelAnimation();
        super.onDestroy();
    }

    @Override
    public final void onNetworkChanged() {
        this.wifiConnected = false;
        updateNetworkInfo();
    }

    @Override
    public final void onWifiConnected(String wifiName) {
        this.wifiConnected = true;
        this.wifiNameText.setText(wifiName);
        this.networkTypeText.setText(R.string.wifi);
        this.presenterDelegate.getPresenter().loadIpInfo();
    }

    @Override
    public final void onWifiDisconnected() {
        this.wifiConnected = false;
        updateNetworkInfo();
    }

    /**
     * Each row slides left by its own width to x = -width while fading out over 300 ms, with start
     * delays of 0, 100, 100 and 200 ms. The IP row starts last and ends last, at 500 ms, so the
     * screen changes only after every row has gone.
     */
    public final void animateOutAndStart() {
        this.networkTypeContainer.animate().x(-this.networkTypeContainer.getWidth()).alpha(0.0f).setDuration(300).start();
        this.wifiContainer.animate().x(-this.wifiContainer.getWidth()).alpha(0.0f).setDuration(300).setStartDelay(100).start();
        this.locationContainer.animate().x(-this.locationContainer.getWidth()).alpha(0.0f).setDuration(300).setStartDelay(100).start();
        this.ipContainer.animate().x(-this.ipContainer.getWidth()).alpha(0.0f).setDuration(300).setStartDelay(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animator) {
                // INVISIBLE keeps the row's space during the transition.
                PrepareNetworkSpeedTestActivity.this.ipContainer.setVisibility(View.INVISIBLE);
                PrepareNetworkSpeedTestActivity.this.startActivity(new Intent(PrepareNetworkSpeedTestActivity.this, NetworkSpeedTestMainActivity.class));
                PrepareNetworkSpeedTestActivity.this.finish();
            }
        }).start();
    }

    /**
     * Works out a connection type code and shows its name. An available active network first
     * counts as Wi-Fi; the code changes only when the type 1 network is missing, has no state, or
     * is neither connected nor connecting.
     */
    public final void updateNetworkInfo() {
        // 0: none, 1: wifi, 2-5: 2G-5G, 6: other cellular
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        int networkType = 0;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                networkType = 1;
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(1);
                NetworkInfo.State state;
                if (networkInfo == null || (state = networkInfo.getState()) == null
                        || state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING) {
                    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    // The telephony network type is read only with READ_PHONE_STATE granted;
                    // without it the code falls back to 6, the generic cellular name.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == 0) {
                        // Groups the telephony codes into the 2G to 5G levels; any code not listed
                        // also becomes 6. For example, code 20 gives 5, which the chain below
                        // shows as the 5G string.
                        switch (telephonyManager.getNetworkType()) {
                            case 1:
                            case 2:
                            case 4:
                            case 7:
                            case 11:
                            case 16:
                                networkType = 2;
                                break;
                            case 3:
                            case 5:
                            case 6:
                            case 8:
                            case 9:
                            case 10:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkType = 3;
                                break;
                            case 13:
                            case 18:
                            case 19:
                                networkType = 4;
                                break;
                            case 20:
                                networkType = 5;
                                break;
                            default:
                                networkType = 6;
                                break;
                        }
                    } else {
                        networkType = 6;
                    }
                }
            }
        }
        String networkTypeName = "";
        // 0 shows "none"; 6 and any other value not matched here fall through to the generic
        // cellular name.
        if (networkType != 0) {
            if (networkType == 1) {
                networkTypeName = getString(R.string.wifi);
            } else if (networkType == 2) {
                networkTypeName = getString(R.string.text_network_2g);
            } else if (networkType == 3) {
                networkTypeName = getString(R.string.text_network_3g);
            } else if (networkType == 4) {
                networkTypeName = getString(R.string.text_network_4g);
            } else if (networkType != 5) {
                networkTypeName = getString(R.string.cellular_network);
            } else {
                networkTypeName = getString(R.string.text_network_5g);
            }
        } else {
            networkTypeName = getString(R.string.none);
        }
        this.networkTypeText.setText(networkTypeName);
        // The Wi-Fi row is hidden and its name reset here, because this path runs only on a
        // network change or Wi-Fi disconnect. IP details are then reloaded for the new connection.
        this.wifiContainer.setVisibility(View.GONE);
        this.wifiNameText.setText(R.string.none);
        this.presenterDelegate.getPresenter().loadIpInfo();
    }

    /**
     * Asks whether to go on without a usable Wi-Fi connection; Continue and Cancel are handled by
     * DialogButtonClickListener and GuideDialogClickListener.
     */
    public static class NotAvailableWifiDialog extends BaseDialogFragment.ActionTarget<PrepareNetworkSpeedTestActivity> {
        public static final int DEFAULT_VALUE = 0;

        @Override
        public final Dialog onCreateDialog(Bundle bundle) {
            BaseDialogFragment.DialogBuilder dialogBuilder = new BaseDialogFragment.DialogBuilder(getActivity());
            dialogBuilder.setTitle(R.string.dialog_title_not_available_wifi);
            dialogBuilder.setMessage(R.string.dialog_msg_not_available_wifi);
            dialogBuilder.setPositiveButton(R.string.th_continue, new DialogButtonClickListener(this, 1), true);
            dialogBuilder.setNegativeButton(R.string.cancel, new GuideDialogClickListener(this, 1));
            return dialogBuilder.create();
        }

        @Override
        public final void onStart() {
            super.onStart();
            Context context = getContext();
            if (context != null) {
                try {
                    // getButton only has buttons after the dialog is shown in super.onStart;
                    // requireNonNull turns a missing dialog into the caught exception, which
                    // leaves the default colour.
                    Button button = Objects.requireNonNull((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
                    int color = ContextCompat.getColor(context, R.color.th_text_gray);
                    if (button != null) {
                        button.setTextColor(color);
                    }
                } catch (NullPointerException unused) {
                }
            }
        }
    }
}
