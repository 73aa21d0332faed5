package ora.lib.applock.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

import app.packages.PackageName;
import browser.web.file.ora.R;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.ui.view.LockingTitleBar;
import ora.lib.applock.ui.view.PatternLockViewFixed;
import tasks.LoadAppListTask;
import testsupport.Singletons;

/**
 * First app lock set-up with a pattern: the apps chosen on the first screen are locked once the
 * pattern is drawn twice alike and saved; the locking screen then shows the pattern lock alone, its white dots on a
 * colour of their own, and takes that pattern and no other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class InitAppLockPatternTest {
    private static final String BANK = "com.example.bank";

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {applock.AppLockManager.class, applock.core.AppLockManager.class,
                app.lock2.AppLockPreferences.class, applock.data.LockDatabase.class,
                ora.lib.applock.business.lockingscreen.LockingScreenManager.class,
                app.appusage.ForegroundAppMonitor.class, app.device.ServiceStarter.class};
        Singletons.clear(types);
    }

    @Test
    public void theChosenAppsAreLockedWithThePatternDrawnTwice() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ComponentName launcher = new ComponentName(BANK, BANK + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        InitAppLockActivity choose = Robolectric.buildActivity(InitAppLockActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The bank's row is tapped if it is not chosen yet.
        if (!choose.appAdapter.selectedApps.contains(new PackageName(BANK))) {
            RecyclerView list = choose.findViewById(R.id.rv_apps);
            for (int row = 0; row < list.getChildCount(); row++) {
                TextView name = list.getChildAt(row).findViewById(R.id.tv_name);
                if (name != null && name.getText().toString().equals(BANK)) {
                    list.getChildAt(row).performClick();
                }
            }
        }
        assertTrue(choose.appAdapter.selectedApps.contains(new PackageName(BANK)));
        choose.findViewById(R.id.btn_enable).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertNotNull("the pattern screen did not open", next);

        InitLockPatternActivity pattern = Robolectric.buildActivity(InitLockPatternActivity.class, next).setup().get();
        // The grid's white dots and path stand on an opaque colour of their own.
        assertStandsApart(pattern.findViewById(R.id.pattern_lock_view));
        pattern.patternListener.onPatternComplete(cells(0, 1, 2, 5));
        pattern.patternListener.onPatternComplete(cells(0, 1, 2, 5));
        pattern.findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(pattern.isFinishing());
        assertEquals(SecurityQuestionActivity.class.getName(),
                shadowOf(pattern).getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoadAppListTask.lockedPackages(context).contains(BANK));
        AppLockingActivity locking = Robolectric.buildActivity(AppLockingActivity.class,
                new Intent(context, AppLockingActivity.class).putExtra(AppLockingActivity.EXTRA_PACKAGE_NAME, BANK))
                .setup().get();
        // The pattern lock shows alone: the PIN's entry, delete and dial pad are not shown.
        assertTrue(locking.findViewById(R.id.pattern_lock_view).isShown());
        for (int id : new int[]{R.id.passwordEntry, R.id.btn_remove, R.id.dialpad}) {
            assertFalse(locking.findViewById(id).isShown());
        }
        // The title bar is on top and keeps to a bar's size, its more button shown.
        shadowOf(Looper.getMainLooper()).idle();
        LockingTitleBar bar = locking.lockingView.titleBar;
        assertEquals(0, bar.getTop());
        assertTrue(bar.moreButton.getHeight() > 0 && bar.getHeight() < bar.getRootView().getHeight() / 4);
        // The grid stands apart on the locking screen too, over a backdrop that fills it, room for the app's icon above.
        assertStandsApart(locking.lockingView.patternLockView);
        assertTrue(locking.lockingView.backgroundView.getHeight() == bar.getRootView().getHeight()
                && locking.lockingView.appIconView.getHeight() > 0);
        assertTrue(locking.isPatternCorrect("0125"));
        assertFalse(locking.isPatternCorrect("0124"));
    }

    private static void assertStandsApart(PatternLockViewFixed grid) {
        assertTrue(grid.getBackground() instanceof ColorDrawable && ((ColorDrawable) grid.getBackground()).getAlpha() == 255
                && ((ColorDrawable) grid.getBackground()).getColor() != grid.normalColor);
    }

    /** Dots by their index, row by row (0 to 8). */
    private static ArrayList<PatternLockViewFixed.Cell> cells(int... indexes) {
        ArrayList<PatternLockViewFixed.Cell> cells = new ArrayList<>();
        for (int index : indexes) {
            cells.add(new PatternLockViewFixed.Cell(index / 3, index % 3));
        }
        return cells;
    }
}
