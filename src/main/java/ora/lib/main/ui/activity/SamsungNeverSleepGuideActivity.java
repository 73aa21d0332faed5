/*
 * Shows a full-screen guide with transparent status and navigation bars, fills the app name into
 * its message, and sets a listener on its got-it button. It registers a BackPressCallback with
 * this activity as the lifecycle owner. That callback consumes back presses while the activity is
 * started, so the system back action does not finish it.
 */
package ora.lib.main.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.applovin.impl.p9_2;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;

public class SamsungNeverSleepGuideActivity extends BaseActivity<PresenterLifecycle> {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_samsung_never_sleep_guide);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        TextView infoTv = findViewById(R.id.tv_guide_desc);
        infoTv.setText(getResources().getString(R.string.dialog_msg_samsung_never_sleep_guide, getResources().getString(R.string.app_name)));

        Button gotItBtn = findViewById(R.id.btn_got_it);
        gotItBtn.setOnClickListener(new p9_2(this, 6));
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }

}
