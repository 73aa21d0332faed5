package com.applovin.impl.sdk.ad;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.common.ui.view.TitleBar;

import app.files.home.FilesFragment;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.oblebex.ui.activity.WebBrowserHistoryActivity;
import permission.PermissionRequester;

/**
 * The app's merged callback with a target: 5 is the main screen's storage permission result (a
 * grant is told to the files tab, as the all-files result is); 7 is the history screen's search
 * button. Case 4 belongs to the cast service screen's storage request.
 */
public final class e_2 implements PermissionRequester.PermissionRequestCallback, TitleBar.i_2 {
    public final Object target;
    public final int type;

    public e_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onPermissionResult(boolean granted) {
        switch (type) {
            case 5: {
                if (!granted) {
                    BrowserMainActivity.LOG.debug("Storage permission not granted");
                    return;
                }
                BrowserMainActivity activity = (BrowserMainActivity) target;
                for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof FilesFragment) {
                        ((FilesFragment) fragment).showPermissionGranted();
                        break;
                    }
                }
                break;
            }
            default:
                throw new IllegalStateException("e_2 case " + type + " is not written here");
        }
    }

    @Override
    public final void onClick(View view) {
        if (type == 7) {
            // Search mode; the screen's back press leaves it again.
            ((WebBrowserHistoryActivity) target).titleBar.setMode(TitleBar.Mode.Search);
            return;
        }
        throw new IllegalStateException("e_2 case " + type + " is not written here");
    }
}
