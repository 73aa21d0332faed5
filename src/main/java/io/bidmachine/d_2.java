package io.bidmachine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.device.LocaleFormatter;
import app.language.LanguageLocales;
import app.ui.click.ThinkItemView;
import ora.browser.webbrowser.ui.activity.BrowserMainActivity;
import ora.lib.main.ui.activity.ChooseLanguageActivity;
import ora.lib.main.ui.activity.LandingActivity;

/**
 * The app's one-target callbacks merged into one class; the target's type says which one runs.
 */
public final class d_2 implements ActivityResultCallback<ActivityResult>, ThinkItemView.OnItemClickListener {
    public final Object target;

    public d_2(Object target) {
        this.target = target;
    }

    /**
     * Back from the tab manager, where tabs may have been switched, closed or opened: the tabs of
     * the current mode are shown again.
     */
    @Override
    public void onActivityResult(ActivityResult result) {
        BrowserMainActivity activity = (BrowserMainActivity) target;
        activity.hideTabFragments();
        activity.presenterHolder.getPresenter().showToast(null);
    }

    /**
     * A language row: the row id indexes languageCodes; index 0 (null) means the system language.
     * The app is started again from the landing screen so every screen picks up the new locale.
     */
    @Override
    public void onItemClick(int position, int id) {
        ChooseLanguageActivity activity = (ChooseLanguageActivity) target;
        String code = ChooseLanguageActivity.languageCodes[id];
        SharedPreferences prefs = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (prefs != null) {
            prefs.edit().putString("language", code).apply();
        }
        // The app reads the choice only when it starts: screens opened from now on take it here.
        LocaleFormatter.overrideLocale = LanguageLocales.toLocale(code, true);
        LocaleFormatter.applyLocale(activity.getApplicationContext());
        Intent intent = new Intent(activity, LandingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
