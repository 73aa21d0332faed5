/*
 * Drives a cast file-choosing screen that stays open only while the Wi-Fi network stays the same.
 * Between start and stop it keeps a listener on the shared FileManager and a subscription on the
 * EventBus. It closes the view when the network monitor reports an SSID change or a
 * WifiNetworkChangedEvent arrives. It also starts device scans and finds the position of a chosen
 * path in a file list. onViewAttached must run before onStartHook and onStopHook, because both
 * read the manager it assigns.
 */
package ora.browser.filebrowser.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.browser.task.CastFileOperationListener;
import app.core3.ThreadPools;
import app.core3.Logger2;
import contract.CastChooseFileContract;
import contract.CastChooseFileView;
import app.dispatch2.MultiTaskRunnable;
import castevent.WifiNetworkChangedEvent;
import app.files.FileManager;
import model.FileItem;
import app.base.presenter.BasePresenter;
import mvpview.BaseView;
import app.cast.control.WifiNetworkMonitor;

import com.applovin.impl.za_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class CastChooseFilePresenter extends BasePresenter implements CastChooseFileContract {
    public static final Logger2 log = new Logger2("CastChooseFilePresenter");

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CastFileOperationListener listener = new CastFileOperationListener(this);
    public FileManager manager;

    @Override
    public final void onViewDetached() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartHook() {
        ArrayList listeners = manager.listeners;
        // The contains check stops repeated starts from adding the same listener twice.
        if (!listeners.contains(listener))
            listeners.add(listener);

        CastChooseFileView chooseFileView = (CastChooseFileView) view;
        if (chooseFileView != null) {
            Context context = chooseFileView.getContext();
            if (context != null) {
                final WifiNetworkMonitor instance = WifiNetworkMonitor.getInstance(context);
                if (instance.ssidChanged) {
                    log.debug("finish due to ssid change");
                    chooseFileView.finish();
                    // Returning here skips EventBus registration, so a screen closing because of
                    // the SSID change gets no Wi-Fi events.
                    return;
                }
            }
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStopHook() {
        manager.listeners.remove(listener);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        CastChooseFileView chooseFileView = (CastChooseFileView) baseView;
        manager = FileManager.getInstance(chooseFileView.getContext());
    }

    @Override
    public final void scanDevices(boolean hLSEnable) {
        // The same runnable is posted to the main-thread handler with a 250 ms delay and also
        // handed, with the HLS flag, to the task run on the shared executor. If the view detaches
        // first, onViewDetached drops the pending post.
        MultiTaskRunnable build = new MultiTaskRunnable(this, 2);
        handler.postDelayed(build, 250L);
        ThreadPools.executor.execute(new za_2(this, build, hLSEnable));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiUpdate(WifiNetworkChangedEvent wifiNetworkChangedEvent) {
        CastChooseFileView chooseFileView = (CastChooseFileView) view;
        if (chooseFileView == null)
            return;

        chooseFileView.finish();
    }

    /**
     * Returns the index of the first item whose path equals selectPath, or 0 when the list is null
     * or empty, the path is empty, or nothing matches. For paths [a, b, c], "b" gives 1, while "z"
     * runs index up to 3, equal to the size, so 0 is returned. A result of 0 therefore looks the
     * same for a match on the first item and for no match. Each element must be a FileItem or the
     * cast throws.
     */
    @Override // contract.CastChooseFileContract
    public final int findSelectedIndex(String selectPath, List list) {
        int index = 0;
        if (list == null || list.isEmpty() || TextUtils.isEmpty(selectPath)) {
            return index;
        }
        while (index < list.size()) {
            if (((FileItem) list.get(index)).path.equals(selectPath)) {
                break;
            }
            index++;
        }
        if (index != list.size()) {
            return index;
        }
        return 0;
    }
}
