/*
 * Shows a guide that explains how to switch a permission on, filling PermissionEnableGuideView
 * with a tutorial text that embeds the app name. The screen fades in on open and leaves without an
 * exit animation. Back presses go to a BackPressCallback.
 */
package ora.lib.telsara.ui.activity;

import android.os.Bundle;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;

import browser.web.file.ora.R;

import com.applovin.impl.sdk.j0_2;

import ora.lib.telsara.ui.view.PermissionEnableGuideView;

public class PermissionEnableGuideActivity extends BaseActivity<PresenterLifecycle> {
    @Override
    public final void finish() {

        super.finish();

        // Passing 0 for both animations after finish turns off the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        overridePendingTransition(R.anim.guide_dialog_fade_in, 0);

        setContentView(R.layout.activity_permission_enable_guide);

        PermissionEnableGuideView guideView = findViewById(R.id.v_guide_enable_permission);

        // The app name string fills the format placeholder in desc_tutorial_open.
        String text = this.getString(R.string.desc_tutorial_open, this.getString(R.string.app_name_big_case));
        guideView.setText(text);
        guideView.setOnPrimaryButtonClicked(new j0_2(this, 9));

        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
    }
}
