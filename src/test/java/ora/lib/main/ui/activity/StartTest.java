package ora.lib.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.remoteconfig.RemoteConfigHelper2;
import app.remoteconfig.RemoteConfigManager2;
import ora.browser.common.ui.activity.AppInitEngineActivity;

/**
 * The start: MainApplication (from the manifest), then LandingActivity, which on a fresh install routes to the
 * browser's init engine screen once remote config is ready and its progress bar has filled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void freshInstallRoutesFromLandingToTheInitEngineScreen() throws Exception {
        // Only the first MainApplication of the test JVM starts remote config, and a test that ended before its
        // result reached the main thread dropped it: the start's fetch is issued again then.
        if (!RemoteConfigManager2.getInstance().ready) {
            RemoteConfigHelper2.init(RemoteConfigHelper2.callback);
        }
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        printTexts(root);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("LandingActivity started no screen", next);
        assertEquals(AppInitEngineActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("start screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
