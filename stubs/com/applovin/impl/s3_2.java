// Stand-in for the AppLovin SDK: no ad ever loads, so these are never reached.
package com.applovin.impl;

import android.webkit.WebView;

public class s3_2 {
    public static void a(s3_2 target) {
    }

    public static void e(s3_2 target, WebView webView) {
    }
}
