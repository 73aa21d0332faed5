// Stand-in for the ironSource SDK: no ad ever loads.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;

// The SDK's test suite screen; nothing here ever opens it.
public class TestSuiteActivity extends Activity {
    public static void c(TestSuiteActivity activity) {
    }
}
