/*
 * Updates the location bar's find-in-page controls each time the web view reports a search result.
 * It sets the match counter's text and color and enables or disables the previous and next
 * buttons.
 */
package app.browser.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import browser.web.file.ora.R;

import java.util.Locale;

import ora.lib.oblebex.ui.view.BrowserLocationBar;

import compat.ColorResolver;

public final class FindInPageListener implements WebView.FindListener {
    public final BrowserFragment browser;

    public FindInPageListener(BrowserFragment browser) {
        super();
        this.browser = browser;
    }

    /**
     * Shows the current match index and enables the previous / next buttons accordingly.
     */
    @Override
    public final void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting) {
        BrowserLocationBar mLocationBarView = this.browser.locationBar;
        // An empty search field hides the counter and disables both buttons, whatever counts the
        // web view reports.
        boolean isEmpty = TextUtils.isEmpty(mLocationBarView.searchEditText.getText());
        if (isEmpty) {
            mLocationBarView.searchIndexText.setVisibility(View.GONE);
            mLocationBarView.previousButton.setEnabled(false);
            mLocationBarView.nextButton.setEnabled(false);
        }
        // If there is a search keyword
        else {
            // Whenever a keyword is present, the bar is marked as in search mode.
            mLocationBarView.searchMode = true;
            mLocationBarView.searchIndexText.setVisibility(View.VISIBLE);
            if (numberOfMatches == 0) {
                mLocationBarView.searchIndexText.setText("0/0");
                mLocationBarView.searchIndexText.setTextColor(ColorResolver.getColor(mLocationBarView.getContext(), R.color.browser_find_in_page_none));
            } else {
                // activeMatchOrdinal is zero-based, so the first of 3 matches shows as 1/3.
                String indexText = String.format(Locale.US, "%d/%d", activeMatchOrdinal + 1, numberOfMatches);
                mLocationBarView.searchIndexText.setText(indexText);
                mLocationBarView.searchIndexText.setTextColor(0xFFFFFFFF);
            }
            // With 3 matches, ordinal 0 turns previous off and next on, and ordinal 2 does the
            // reverse. With 0 matches both are off, since 0 > 0 and 0 < -1 are false.
            mLocationBarView.previousButton.setEnabled(activeMatchOrdinal > 0);
            mLocationBarView.nextButton.setEnabled(activeMatchOrdinal < numberOfMatches - 1);
        }
    }
}
