// Stand-in for an AppLovin web view internal: no ad web view is ever made, so there is nothing to tear down.
package com.applovin.impl;

import android.webkit.WebView;

public final class a8_2 {
    public static void e(WebView webView) {
    }
}
