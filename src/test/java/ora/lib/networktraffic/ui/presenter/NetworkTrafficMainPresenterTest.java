package ora.lib.networktraffic.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.INetworkStatsService;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import trafficmodel.TrafficItem;
import ui.contract.AlbumListView;
import util.DateHeaderInfo;

/**
 * Network traffic: a scan of the last 7 days gives one slot a day with the device's Wi-Fi and
 * mobile bytes of that day. Robolectric has no traffic service: the one below reports 3 MB of
 * Wi-Fi and 1 MB of mobile data for each asked span.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NetworkTrafficMainPresenterTest.DailyTraffic.class)
public class NetworkTrafficMainPresenterTest {

    @Implements(NetworkStatsManager.class)
    public static class DailyTraffic {
        @Implementation
        protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long start, long end) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            ReflectionHelpers.setField(bucket, "mRxBytes", (networkType == ConnectivityManager.TYPE_WIFI ? 3 : 1) * 1048576L);
            return bucket;
        }
    }

    @Test
    public void aWeeksScanGivesEachDaysWifiAndMobileBytes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkStatsManager stats = ReflectionHelpers.callConstructor(NetworkStatsManager.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(INetworkStatsService.class, null));
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(Context.NETWORK_STATS_SERVICE, stats);

        AtomicReference<DateHeaderInfo<List<TrafficItem>, ?>> shown = new AtomicReference<>();
        AlbumListView view = (AlbumListView) Proxy.newProxyInstance(AlbumListView.class.getClassLoader(),
                new Class<?>[]{AlbumListView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return app;
                    }
                    if (method.getName().equals("showAlbums")) {
                        shown.set((DateHeaderInfo<List<TrafficItem>, ?>) args[0]);
                    }
                    return null;
                });
        NetworkTrafficMainPresenter presenter = new NetworkTrafficMainPresenter();
        presenter.attachView(view);
        presenter.onProgress(0, 0L);
        // The scan runs on a thread of its own: counted in real 20 ms naps.
        for (int wait = 0; wait < 500 && shown.get() == null; wait++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the scan never reported", shown.get());
        List<TrafficItem> days = shown.get().items;
        assertEquals(7, days.size());
        for (TrafficItem day : days) {
            assertEquals(3 * 1048576L, (long) day.wifiBytes);
            assertEquals(1048576L, (long) day.mobileBytes);
        }
        assertEquals(24 * 3600000L, days.get(1).time - days.get(0).time);
    }
}
