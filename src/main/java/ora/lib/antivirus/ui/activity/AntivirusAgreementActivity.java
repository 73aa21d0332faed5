/*
 * Shows the antivirus agreement text with the app name in both of its placeholders. The screen
 * also has a close button, an agree checkbox, an acknowledge label and a continue button. The
 * checkbox and the label share one listener, so tapping either runs the same action. The checkbox
 * starts checked. The back callback registered at the end has an empty handler, so system back
 * does nothing on this screen.
 */
package ora.lib.antivirus.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

import app.device.AndroidUtils;

import handlers.ContinueClickListener;

import app.ui6.ActionClickListener;

import browser.web.file.ora.R;

import com.applovin.impl.zd_2;

import ora.lib.common.ui.view.ImageCheckBox;

import compat.ColorResolver;

public class AntivirusAgreementActivity extends BaseActivity<PresenterLifecycle> {

    public ImageCheckBox checkBox;
    public Button continueButton;
    /**
     * One instance shared by the checkbox and the acknowledge text, so both targets toggle
     * agreement the same way.
     */
    public final ActionClickListener agreeClickListener = new ActionClickListener(this, 4);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_antivirus_agreement);

        TextView textView = findViewById(R.id.tv_agreement);
        String content = getString(R.string.lorlebex_agreement, getString(R.string.app_name), getString(R.string.app_name));
        textView.setText(content);

        Button closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new zd_2(this, 3));

        checkBox = findViewById(R.id.v_check_box);
        checkBox.setOnClickListener(agreeClickListener);

        TextView acknowledgeText = findViewById(R.id.tv_acknowledge);
        acknowledgeText.setOnClickListener(agreeClickListener);

        // The screen opens already agreed, so Continue works without a tap on the checkbox.
        checkBox.setChecked(true);

        continueButton = findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new ContinueClickListener(this, 1));

        AndroidUtils.setStatusBarColor(getWindow(), ColorResolver.getColor(this, R.color.colorPrimaryOpacity10));
        // Enabled and tied to this activity's lifecycle, so every back press is consumed by the
        // empty handler.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(true));
    }
}
