package ora.lib.telsara.ui.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.packages2.PackageKey;
import app.telsara.business.StorageFactory;
import app.telsara.contract.TelsaRaSettingsView;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
public class TelsaRaSettingsPresenterTest {

    @Test
    public void settingsListTheStoredAppsAndATogglePersists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The app itself is never intercepted; any other app is by default.
        StorageFactory.getInstance(context).addConfig(context.getPackageName());
        StorageFactory.getInstance(context).addConfig("com.example.chat");

        RecordingView view = new RecordingView();
        TelsaRaSettingsPresenter presenter = new TelsaRaSettingsPresenter();
        presenter.attachView(view);
        presenter.start();
        List<PackageKey> shown = awaitList(view);
        assertEquals(List.of(0, 1), ranks(shown, context.getPackageName(), "com.example.chat"));

        presenter.toggleInterceptType(find(shown, "com.example.chat"));
        view.lists.clear();
        presenter.loadSettings();

        assertEquals(List.of(0, 0), ranks(awaitList(view), context.getPackageName(), "com.example.chat"));
    }

    private static List<PackageKey> awaitList(RecordingView view) throws InterruptedException {
        MainThread.await(() -> !view.lists.isEmpty());
        return view.lists.get(0);
    }

    private static PackageKey find(List<PackageKey> keys, String packageName) {
        for (PackageKey key : keys) {
            if (key.packageName.equals(packageName)) {
                return key;
            }
        }
        throw new AssertionError(packageName + " not listed");
    }

    private static List<Integer> ranks(List<PackageKey> keys, String... packageNames) {
        List<Integer> ranks = new ArrayList<>();
        for (String packageName : packageNames) {
            ranks.add(find(keys, packageName).rank);
        }
        return ranks;
    }

    private static final class RecordingView implements TelsaRaSettingsView {
        final List<List<PackageKey>> lists = new ArrayList<>();

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showAppList(List<PackageKey> configs) {
            lists.add(configs);
        }
    }
}
