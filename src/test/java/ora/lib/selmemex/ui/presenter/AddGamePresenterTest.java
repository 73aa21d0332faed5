package ora.lib.selmemex.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.launcher.LaunchableApp;
import app.selmemex.GameAppStore;
import app.ui.contract2.ItemListView;
import browser.web.file.ora.R;
import ora.lib.selmemex.ui.activity.AddGameActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AddGamePresenterTest {

    @Test
    public void offersLauncherAppsNotInTheBoxAddsTheTappedOneAndForgetsItOnceUninstalled() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context context = RuntimeEnvironment.getApplication();
        // The box's database is one per process (tests share it): start from an empty box.
        GameAppStore.getInstance(context).database.dbHelper.getWritableDatabase().delete("game_assistant_app", null, null);
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        install(packages, "com.game.bravo", "Bravo");
        install(packages, "com.game.alpha", "Alpha");

        RecordingView view = new RecordingView();
        AddGamePresenter presenter = new AddGamePresenter();
        presenter.attachView(view);
        presenter.finishAction();
        shadowOf(Looper.getMainLooper()).idle();
        // Sorted by label; the app itself is no game.
        assertEquals(List.of("Alpha", "Bravo"), labels(view.items));
        // The screen's rows: each one's button says it adds the app.
        AddGameActivity screen = Robolectric.buildActivity(AddGameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ((RecyclerView) screen.findViewById(R.id.rv_apps)).getChildAt(0);
        assertEquals(screen.getString(R.string.add), ((TextView) row.findViewById(R.id.btn_action)).getText().toString());

        presenter.applyItem((LaunchableApp) view.items.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Bravo"), labels(view.items));
        GameAppStore store = GameAppStore.getInstance(context);
        assertEquals("com.game.alpha", store.getGames().get(0).packageName);

        packages.deletePackage("com.game.alpha");
        assertEquals(0, store.getGames().size());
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

    private static List<String> labels(List<?> items) {
        List<String> labels = new ArrayList<>();
        for (Object item : items) {
            labels.add(((LaunchableApp) item).label);
        }
        return labels;
    }

    private static final class RecordingView implements ItemListView {
        List<?> items;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void addItem(LaunchableApp info) {
        }

        @Override
        public void showItems(ArrayList result) {
            items = result;
        }

        @Override
        public void refresh() {
        }
    }
}
