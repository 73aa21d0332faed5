package app.ui8;

import android.view.View;

import com.velvotra.core.AdsManager;

import ora.lib.oblebex.ui.view.WebBrowserHomeView;

/**
 * Shows the home page's ad area once a native ad is rendered into it; with no ad it stays hidden.
 */
public final class HomeAdListener implements AdsManager.AdShowListener {
    public final WebBrowserHomeView homeView;

    public HomeAdListener(WebBrowserHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public void onAdShowed() {
        homeView.adArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdStarted() {
        homeView.adArea.setVisibility(View.GONE);
    }
}
