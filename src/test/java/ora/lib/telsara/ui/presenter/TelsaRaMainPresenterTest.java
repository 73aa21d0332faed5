package ora.lib.telsara.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testsupport.MainThread.await;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.packages2.RecentPackage;
import app.telsara.business.StorageFactory;
import app.telsara.contract.TelsaRaView;

@RunWith(RobolectricTestRunner.class)
public class TelsaRaMainPresenterTest {

    @Test
    public void listsInterceptedNotificationsNewestFirstDeletesOneAndCleansTheRest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StorageFactory storage = StorageFactory.getInstance(context);
        storage.deleteAllNotifications();
        storage.saveNotification(1, 1000L, "com.shop.app", "Sale", "Half price today");
        storage.saveNotification(2, 3000L, "com.game.app", "Energy full", "Come back and play");
        storage.saveNotification(3, 2000L, "com.news.app", "Breaking", "Something happened");

        RecordingView view = new RecordingView();
        TelsaRaMainPresenter presenter = new TelsaRaMainPresenter();
        presenter.attachView(view);
        presenter.start();
        await(() -> view.lists.size() == 1);
        List<RecentPackage> shown = view.lists.get(0);
        assertEquals(List.of("com.game.app", "com.news.app", "com.shop.app"), packages(shown));
        assertEquals("Energy full", shown.get(0).iconPath);
        assertEquals("Come back and play", shown.get(0).label);

        // Swiping one away deletes it and lists the rest again.
        presenter.processRecentPackage(shown.get(1));
        await(() -> view.lists.size() == 2);
        assertEquals(List.of("com.game.app", "com.shop.app"), packages(view.lists.get(1)));

        presenter.cleanJunkNotifications();
        await(() -> view.cleaned);
        assertTrue(view.resultShown);
        assertEquals(0, storage.loadJunkNotifications().size());
        presenter.stop();
    }

    private static List<String> packages(List<RecentPackage> notifications) {
        List<String> packages = new ArrayList<>();
        for (RecentPackage notification : notifications) {
            packages.add(notification.packageName);
        }
        return packages;
    }

    private static final class RecordingView implements TelsaRaView {
        final List<List<RecentPackage>> lists = new ArrayList<>();
        boolean resultShown;
        boolean cleaned;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void showJunkNotifications(List<RecentPackage> notifications) {
            lists.add(notifications);
        }

        @Override
        public void showCleanResult() {
            resultShown = true;
        }

        @Override
        public void onCleanComplete() {
            cleaned = true;
        }
    }
}
