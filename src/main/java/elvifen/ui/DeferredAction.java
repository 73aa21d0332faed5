package elvifen.ui;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.presenter.BasePresenter;
import app.mvp.SettingsView;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;
import ora.lib.oblebex.ui.presenter.WebBrowserTabPresenter;

/**
 * One runnable for two targets, chosen by mode. Mode 0 expects a ElviFenMainActivity and any
 * other mode a WebBrowserTabPresenter; a mismatched target throws ClassCastException.
 */
public final class DeferredAction implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    public DeferredAction(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        Object target = this.target;
        switch (mode) {
            case 0:
                ElviFenMainActivity activity = (ElviFenMainActivity) target;
                // If another popup opened in the meantime, its index differs and is kept.
                if (activity.lastPopupIndex == value) {
                    activity.lastPopupIndex = -1;
                }
                return;
            default:
                BasePresenter presenter = (WebBrowserTabPresenter) target;
                SettingsView settingsView = (SettingsView) presenter.view;
                // Nothing is applied once the view or its context is gone.
                if (settingsView != null) {
                    Context context = settingsView.getContext();
                    if (context != null) {
                        settingsView.setTheme(value);
                        SharedPreferences sharedPreferences = context.getSharedPreferences("secure_browser", Context.MODE_PRIVATE);
                        // Text zoom falls back to 100 both when the key is missing and when no
                        // preferences object is returned. setLanguage is the view's text zoom.
                        settingsView.setLanguage(sharedPreferences != null
                                ? sharedPreferences.getInt("web_text_zoom", 100) : 100);
                    }
                }
                return;
        }

    }
}
