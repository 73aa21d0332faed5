/*
 * Process-wide singleton that owns the DLNA service thread, the device discovery providers, the
 * list of discovered devices, the selected device and the playback state. start first tears down
 * any previous service, then creates a new service and thread and starts discovery on each
 * provider. Discovery callbacks add and remove devices in the shared list. The task classes read
 * the device field and write state and stateChangeTime. stopPlay and stop send the device-side
 * work to ThreadPools.normalPool.
 */
package app.cast;

import android.content.Context;
import android.content.Intent;

import app.ads.BundleStateFactory;

import app.cast2.CastDiscoveryProvider;

import app.core3.Logger2;
import app.core3.ThreadPools;

import app.device.ServiceStarter;

import castcore.CallbackHolder;
import castcore.CastDevice;
import castcore.DiscoveryProvider;
import castcore.PositionListener;

import com.welvelix.thinkcast.core.HttpServerService;

import dlnacore.DlnaService;

import dlnadiscovery.DlnaDiscoveryProvider;

import dlnaservice.DlnaServiceListener;
import dlnaservice.DlnaServiceThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import playstate.MediaPresentState;

public final class ThinkCastController {

    public interface DeviceListener {
        void onDevicesChanged();
    }

    public static final Logger2 log = new Logger2("ThinkCastController");

    /**
     * volatile makes a fully built instance visible to threads that pass the unlocked null check
     * in getInstance.
     */
    public static volatile ThinkCastController instance;

    public MediaPresentState state = MediaPresentState.NO_MEDIA_PRESENT;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one.
     */
    public static ThinkCastController getInstance() {
        if (instance == null) {
            synchronized (ThinkCastController.class) {
                if (instance == null)
                    instance = new ThinkCastController();
            }
        }
        return instance;
    }

    /**
     * Providers are started and stopped in list order: DLNA first, then Cast.
     */
    public final ArrayList<DiscoveryProvider> detectors;
    /**
     * Holds at most one entry per physical device, as judged by isSameDevice.
     */
    public final ArrayList<CastDevice> devices = new ArrayList<>();
    /**
     * The target for play, seek and stop tasks; when it is null, stopPlay reports success without
     * doing anything.
     */
    public CastDevice device;

    public ThinkCastController() {
        detectors = new ArrayList<>();
        detectors.add(new DlnaDiscoveryProvider());
        detectors.add(new CastDiscoveryProvider());
    }

    public void start(final Context context, final DeviceListener listener) {
        // Stopping first ends any earlier thread, stops discovery and clears the device list, so
        // repeated start calls do not leave two service threads running.
        stopDlnaService();
        dlnaService = new DlnaService();
        DlnaService service = dlnaService;
        DlnaServiceThread newThread = new DlnaServiceThread();
        // The flag is set before the thread starts; stopDlnaService clears it to end the thread.
        newThread.running = true;
        newThread.service = service;
        DlnaServiceListener serviceListener = new DlnaServiceListener();
        service.listeners.add(serviceListener);
        playbackThread = newThread;
        log.debug("thread is not null");
        DlnaServiceThread currentThread = playbackThread;
        // The counter is reset under the thread's monitor, the same lock used for notifyAll.
        synchronized (currentThread) {
            currentThread.counter = 0;
        }
        if (playbackThread.isAlive()) {
            log.debug("thread is alive");
            DlnaServiceThread aliveThread = playbackThread;
            synchronized (aliveThread) {
                aliveThread.notifyAll();
            }
        } else {
            log.debug("start the thread");
            playbackThread.start();
        }
        for (DiscoveryProvider detector : detectors) {
            detector.startDiscovery(context, new CallbackHolder() {
                @Override
                public void onDeviceAdded(CastDevice device) {
                    // A device already in the list, matched by isSameDevice, is ignored, and the
                    // listener is not notified.
                    for (int i = 0; i < devices.size(); i++) {
                        CastDevice castDevice = devices.get(i);
                        if (castDevice.isSameDevice(device)) {
                            return;
                        }
                    }
                    devices.add(device);
                    if (listener != null) {
                        listener.onDevicesChanged();
                    }
                    String str = device.getName() + ", type: " + context.getString(CastDevice.getTypeNameRes(device.getType()));
                    log.debug("Detect cast device: " + str);
                }

                @Override
                public void onDeviceRemoved(CastDevice device) {
                    // -1 marks "not found"; removing an unknown device changes nothing and fires
                    // no notification.
                    int index = -1;
                    for (int i = 0; i < devices.size(); i++) {
                        CastDevice castDevice = devices.get(i);
                        if (castDevice.isSameDevice(device)) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        CastDevice removed = devices.get(index);
                        String msg = "Remove DLNA device: " + removed.getName();
                        log.debug(msg);
                        devices.remove(index);
                        if (listener != null) {
                            listener.onDevicesChanged();
                        }
                    }
                }
            });
        }
    }

    public DlnaService dlnaService;
    public DlnaServiceThread playbackThread;

    public void stopDlnaService() {
        // Clearing running and then notifying wakes a thread waiting on its monitor so it sees the
        // flag, before the service is shut down and both references are dropped.
        if (playbackThread != null) {
            playbackThread.running = false;
            synchronized (playbackThread) {
                playbackThread.notifyAll();
            }
            dlnaService.shutdown();
            playbackThread = null;
            dlnaService = null;
            log.warn("stop dlna service", null);
        }
        // Discovery is stopped and devices cleared even when no service thread existed.
        for (DiscoveryProvider detector : detectors) {
            detector.stopDiscovery();
        }
        devices.clear();
    }

    /**
     * Set from SystemClock.elapsedRealtime by the transport callbacks just before they start
     * playback; 0 until the first such start.
     */
    public long stateChangeTime = 0L;

    public void stopPlay(Context context, PositionListener<Boolean> callback, boolean async) {
        // With no selected device there is nothing to stop, so success is reported at once.
        if (device == null) {
            if (callback != null)
                callback.onResult(Boolean.TRUE);
            return;
        }
        log.debug("==> stopPlay, " + device.getName());
        // The state becomes STOPPED and the HTTP server service is stopped before the device call,
        // which then runs later on the pool; the callback gets the device's result on that pool
        // thread.
        state = MediaPresentState.STOPPED;
        context.stopService(new Intent(context, HttpServerService.class));
        execute(new BooleanCallbackTask(this, async, callback));
    }

    public void stop(Context context) {
        // Tears down the service and discovery first, then stops playback with the flag true and
        // no callback.
        stopDlnaService();
        stopPlay(context, null, true);
    }

    public static void execute(Runnable runnable) {
        ThreadPools.normalPool.execute(runnable);
    }

    /**
     * Starts a foreground HTTP server on all interfaces at port 8387 that serves the file's parent
     * directory; the task classes build their URLs with this same port and the bare file name.
     */
    public static void startHttpServer(Context context, File file) {
        Intent serverIntent = new Intent(context, HttpServerService.class);
        serverIntent.setAction("start_httpd");
        serverIntent.putExtra("listen_ip", "0.0.0.0");
        serverIntent.putExtra("listen_port", 8387);
        File parent = file.getParentFile();
        // Throws NullPointerException when the file has no parent, as with new File("a.mp4").
        Objects.requireNonNull(parent);
        serverIntent.putExtra("path", parent.getAbsolutePath());
        ServiceStarter.getInstance(context).startServiceForeground(serverIntent, new BundleStateFactory());
    }

}
