// Stand-in for the cloud scan SDK: checks a list of apps with the virus patterns server.
package cloudscan;

import java.util.ArrayList;
import java.util.List;

import com.lorlebex.sdk.data.b_2;
import com.lorlebex.sdk.data.c_2;

public final class AppScanTask implements Runnable {
    public final CloudScanEngine engine;
    public final ScanCallback callback;
    public final List<c_2> apps;

    public AppScanTask(CloudScanEngine engine, ScanCallback callback, List<c_2> apps) {
        this.engine = engine;
        this.callback = callback;
        this.apps = apps;
    }

    @Override
    public void run() {
        callback.onScanStarted();
        List<b_2> items = new ArrayList<>();
        for (c_2 app : apps) {
            items.add(new b_2(app.a, app.b_4));
        }
        List<b_2> results = engine.lookup(items, callback);
        if (results != null) {
            engine.report(results, callback);
        }
    }
}
