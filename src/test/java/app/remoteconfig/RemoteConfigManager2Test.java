package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remote config after the start: no server is reached, the layer is made ready all the same, and every read
 * answers the default that the app passes.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManager2Test {

    @Test
    public void afterTheStartConfigIsReadyAndReadsAnswerTheAppsDefaults() {
        // The fetch that the process's first start issues, whose (serverless) result goes to the main thread. Issued
        // again here: only the first MainApplication of the test JVM issues it, and a test that ended before the main
        // thread ran may have dropped its result.
        RemoteConfigHelper2.init(RemoteConfigHelper2.callback);
        shadowOf(Looper.getMainLooper()).idle();
        RemoteConfigManager2 config = RemoteConfigManager2.getInstance();
        assertTrue("remote config never became ready", config.ready);

        assertTrue(config.getBoolean("app", "ShowLoadingDialogForInterstitial", true));
        assertFalse(config.getBoolean("app", "RestartToolbarWhenDismiss", false));
        assertEquals(42L, config.getLong(42L, "app", "NoSuchNumber"));
        assertEquals("fallback", config.getString("NoSuchText", "fallback"));
        assertEquals(3600000L, config.getTime(3600000L, "app", "TargetSpecificNotificationInterval"));
        ConfigKey named = new ConfigKey();
        named.key = "NoSuchDouble";
        assertEquals(1.5, config.readDouble(named, 1.5), 0);
    }

    @Test
    public void aBooleanWhoseRangesMissTheUsersNumberAnswersTheDefault() {
        ConfigParser parser = new ConfigParser();
        parser.fixedRandomNumber = 50;
        assertTrue(parser.getBoolean("true[0,9]|false[10,19]", true));
    }
}
