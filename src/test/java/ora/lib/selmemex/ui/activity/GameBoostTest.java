package ora.lib.selmemex.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;
import browser.web.file.ora.R;

/**
 * Game boost: a game in the box is tapped, the boost runs, then the game starts and the screen shows it guarded;
 * a long press offers to take a game out of the box.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {

    @Before
    public void newStore() {
        // A process singleton holding the context it was first made with; each test has its own.
        GameAppStore.instance = null;
    }

    @Test
    public void aTappedGameIsBoostedThenStartedAndShownAsGuarded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        install(packages, "com.game.alpha", "Alpha");
        assertTrue(GameAppStore.getInstance(context).addGame(new LaunchableApp("com.game.alpha", "com.game.alpha.MainActivity")));

        SelmeMexMainActivity main = Robolectric.buildActivity(SelmeMexMainActivity.class).setup().get();
        await(() -> main.adapter.apps != null && main.adapter.apps.size() == 1);
        RecyclerView games = main.findViewById(R.id.rv_games);
        games.measure(0, 0);
        games.layout(0, 0, 1000, 1000);
        games.getChildAt(0).performClick();
        Intent boost = shadowOf(main).getNextStartedActivity();
        assertEquals(SelmeMexAnimActivity.class.getName(), boost.getComponent().getClassName());

        ActivityController<SelmeMexAnimActivity> controller = Robolectric.buildActivity(SelmeMexAnimActivity.class, boost).setup();
        SelmeMexAnimActivity anim = controller.get();
        Intent[] game = new Intent[1];
        await(() -> game[0] != null || (game[0] = shadowOf(anim).getNextStartedActivity()) != null);
        assertEquals(new ComponentName("com.game.alpha", "com.game.alpha.MainActivity"), game[0].getComponent());

        // Back from the game: the boosted game is shown as guarded.
        controller.pause().resume();
        assertEquals(View.VISIBLE, anim.guardedView.getVisibility());
        assertEquals(View.GONE, anim.boostingView.getVisibility());
        assertFalse("the boost's percentage shows beside the guarded state", anim.percentageText.isShown());
        assertTrue(anim.minValueText.isShown());
    }

    @Test
    public void aLongPressedGameLeavesTheBoxOnceConfirmed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(shadowOf(context.getPackageManager()), "com.game.bravo", "Bravo");
        GameAppStore store = GameAppStore.getInstance(context);
        store.addGame(new LaunchableApp("com.game.bravo", "com.game.bravo.MainActivity"));

        SelmeMexMainActivity main = Robolectric.buildActivity(SelmeMexMainActivity.class).setup().get();
        await(() -> main.adapter.apps != null && main.adapter.apps.size() == 1);
        RecyclerView games = main.findViewById(R.id.rv_games);
        games.measure(0, 0);
        games.layout(0, 0, 1000, 1000);
        games.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> main.adapter.apps.isEmpty());
        assertEquals(0, store.getGames().size());
        assertEquals(View.VISIBLE, main.emptyView.getVisibility());
        assertEquals(main.getString(R.string.text_no_apps), ((android.widget.TextView) main.emptyView).getText().toString());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(done.getAsBoolean());
    }

    private static void install(ShadowPackageManager packages, String name, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = name;
        activity.name = name + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        packages.installPackage(info);
        packages.addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(new ComponentName(name, activity.name), launcher);
    }
}
