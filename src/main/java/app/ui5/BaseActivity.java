/*
 * Base activity that removes the title bar before the superclass builds the window. It picks the
 * screen orientation from the is_tablet resource and the OS level. setTheme consults
 * isNotMainScreen, which is false for BrowserMainActivity and its subclasses.
 */
package app.ui5;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import app.activity.ThinkActivity;
import app.core3.Logger2;
import app.device.AndroidUtils;

import browser.web.file.ora.R;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public abstract class BaseActivity extends ThinkActivity {

    public final ActivityDelegate delegate = new ActivityDelegate();

    public boolean isNotMainScreen() {
        // instanceof also matches subclasses of BrowserMainActivity, so they count as the main
        // screen too.
        return !(this instanceof BrowserMainActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityDelegate delegate = this.delegate;
        delegate.getClass();
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        delegate.getClass();
        Logger2 log = AndroidUtils.logger;

        // tablets and Android 8.0 keep the unspecified orientation, other devices use portrait
        if (getResources().getBoolean(R.bool.is_tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            // An exact match, so only API 26 keeps the unspecified orientation on phones. API 27
            // and later, like earlier levels, are locked to portrait.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public final void setTheme(int resId) {
        if (isNotMainScreen()) {
            delegate.getClass();
        }
        super.setTheme(resId);
    }

}
