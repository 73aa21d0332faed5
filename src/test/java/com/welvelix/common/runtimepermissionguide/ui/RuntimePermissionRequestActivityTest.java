package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import permission.PermissionRequester;

/** The request screen only hosts the system's prompt: its window lets the screen that asked show behind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RuntimePermissionRequestActivityTest {

    @Test
    public void theScreenThatAskedShowsBehindThePrompt() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), RuntimePermissionRequestActivity.class)
                .putExtra(PermissionRequester.EXTRA_PERMISSIONS, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
        RuntimePermissionRequestActivity screen = Robolectric.buildActivity(RuntimePermissionRequestActivity.class, ask).setup().get();
        TypedValue translucent = new TypedValue();
        assertTrue(screen.getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, translucent, true) && translucent.data != 0);
    }
}
