package app.mvp;

import android.content.Context;

import mvpview.BaseView;

/**
 * Settings screen contract for resetting, applying theme and language values, and showing or
 * hiding a dialog.
 */
public interface SettingsView extends BaseView {
    void onReset();

    Context getContext();

    void setTheme(int theme);

    void setLanguage(int language);

    void showDialog();
    void hideDialog();
}
