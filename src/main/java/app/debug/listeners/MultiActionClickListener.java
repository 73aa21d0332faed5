/*
 * One click handler shared by three unrelated screens, chosen by actionType. A value of 0 saves a
 * fake region from a developer dialog, 1 opens the clear-search-history confirmation, and any
 * other value hides a web view's custom view. target must be of the type its actionType expects,
 * or the cast throws ClassCastException.
 */
package app.debug.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import browser.web.file.ora.R;

import app.browser.suggest.SearchHistoryAdapter;

import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.oblebex.ui.activity.WebBrowserEditUrlActivity;
import ora.lib.oblebex.ui.view.TabWebView;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object target;

    public MultiActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0:
                DeveloperActivity.FakeRegionDialogFragment fragment = (DeveloperActivity.FakeRegionDialogFragment) this.target;
                DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
                String text = fragment.editText.getText().toString();
                // An empty field shakes the input and leaves the dialog open with nothing saved.
                // Text of only spaces passes this check and is saved as an empty string after
                // trim.
                if (TextUtils.isEmpty(text)) {
                    Animation loadAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                    fragment.editText.startAnimation(loadAnimation);
                } else {
                    // Input is normalised before saving, so " us " becomes "US".
                    String upperCase = text.trim().toUpperCase();

                    SharedPreferences sharedPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = null;
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putString("fake_region", upperCase);
                        editor.apply();
                    }

                    // initCommonSection() runs after apply(), so it reads the new region from memory.
                    // The dialog closes only after a value is saved.
                    activity.initCommonSection();
                    fragment.dismiss();
                }
                break;
            case 1:
                // The listener is read from the adapter at click time, so a listener set after
                // this holder was built is still used.
                SearchHistoryAdapter.HistoryActionListener historyActionListener = ((SearchHistoryAdapter.ClearAllHolder) this.target).adapter.listener;
                // With no listener the click is ignored. The listener must be a
                // ClearHistoryCallback, whose activity hosts the confirmation dialog under that
                // tag.
                if (historyActionListener != null) {
                    WebBrowserEditUrlActivity.ClearHistoryCallback clickListener = (WebBrowserEditUrlActivity.ClearHistoryCallback) historyActionListener;
                    new WebBrowserEditUrlActivity.ClearHistoryDialog().show(clickListener.activity, "ClearSearchHistoryConfirmDialogFragment");
                    break;
                }
                break;
            default:
                // Any actionType other than 0 or 1 lands here, and the click hides the custom view
                // through the chrome client's own handler.
                TabWebView.TabWebViewChromeClient tabWebViewChromeClient = (TabWebView.TabWebViewChromeClient) this.target;
                tabWebViewChromeClient.onHideCustomView();
                break;
        }
    }
}
