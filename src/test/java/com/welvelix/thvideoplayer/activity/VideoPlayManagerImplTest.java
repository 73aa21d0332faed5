package com.welvelix.thvideoplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cast.ThinkCastController;
import app.player.RemotePlayerPresenter;
import cast.dlna.DlnaDevice;
import castcore.CastDevice;
import browser.web.file.ora.R;
import cast.DetectCastDevicesFailedFragment;
import testsupport.MainThread;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayManagerImplTest {

    @Test
    public void aCastSearchWithNoTvAroundEndsAfterFiveSecondsAndTheScreenSaysNoneWasFound() {
        Context context = RuntimeEnvironment.getApplication();
        onWifi(context);

        List<String> calls = new ArrayList<>();
        VideoPlayManagerImpl manager = new VideoPlayManagerImpl(context);
        manager.playerView = (VideoPlayerView.PlayerController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayerView.PlayerController.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ThinkCastController cast = ThinkCastController.getInstance();
        manager.castController = cast;

        manager.startCastDetection();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.detecting);
        assertEquals(List.of("next", "setDetectState[Detecting]"), calls);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // Nothing answered: the sheet shows the search done and the view is told why (0: none found).
        assertFalse(manager.detecting);
        assertEquals(List.of("next", "setDetectState[Detecting]", "setDetectState[DetectDone]", "openPlaylist",
                "seekTo[0]"), calls);
        assertTrue(cast.devices.isEmpty());
        assertNull(cast.playbackThread);

        // What the player screen shows for that reason.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> retries = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("re_detect_triggered", activity,
                (key, result) -> retries.add(key));
        DetectCastDevicesFailedFragment.newInstance(0).showDialog(activity, "DetectCastDevicesFailedFragment");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(context.getString(R.string.msg_no_cast_device_found)));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("re_detect_triggered"), retries);
    }

    @Test
    public void aTvFoundDuringTheSearchIsListedOnTheCastSheet() {
        Context context = RuntimeEnvironment.getApplication();
        onWifi(context);

        List<String> calls = new ArrayList<>();
        VideoPlayManagerImpl manager = new VideoPlayManagerImpl(context);
        manager.playerView = (VideoPlayerView.PlayerController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayerView.PlayerController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setPlaylist")) {
                        for (Object device : (List<?>) args[0]) {
                            calls.add("device " + ((CastDevice) device).getName());
                        }
                    } else if (method.getName().equals("setDetectState")) {
                        calls.add(String.valueOf(args[0]));
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ThinkCastController cast = ThinkCastController.getInstance();
        manager.castController = cast;

        manager.startCastDetection();
        shadowOf(Looper.getMainLooper()).idle();
        // Discovery finds the living room TV.
        cast.devices.add(new DlnaDevice("uuid:living-room", "Living room TV"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertFalse(manager.detecting);
        assertTrue(calls.toString(), calls.contains("device Living room TV"));
        assertEquals("DetectDone", calls.get(calls.size() - 1));
    }

    @Test
    public void aVideoFromTheDownloadsPickerIsAnsweredWhenItsIdIsNoNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The system's Downloads documents, whose picker hands out ids like "msf:12" since Android 10.
        ProviderInfo downloads = new ProviderInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        downloads.authority = "com.android.providers.downloads.documents";
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        packages.addOrUpdateProvider(downloads);
        packages.addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        Uri video = DocumentsContract.buildDocumentUri(downloads.authority, "msf:12");

        RemotePlayerPresenter tv = new RemotePlayerPresenter(context, new VideoRemotePlayView(context, null));
        List<Boolean> played = new ArrayList<>();
        tv.play2(video, "clip.mp4", 0, false, 1f, played::add);
        // No path is found for it: the cast reports that it failed.
        MainThread.await(() -> !played.isEmpty());
        assertEquals(List.of(false), played);
    }

    @Test
    public void aSearchAfterATvWasPickedSearchesAgain() {
        Context context = RuntimeEnvironment.getApplication();
        onWifi(context);

        List<String> calls = new ArrayList<>();
        VideoPlayManagerImpl manager = new VideoPlayManagerImpl(context);
        manager.playerView = (VideoPlayerView.PlayerController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoPlayerView.PlayerController.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setDetectState")) {
                        calls.add(String.valueOf(args[0]));
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
        ThinkCastController cast = ThinkCastController.getInstance();
        manager.castController = cast;

        manager.startCastDetection();
        shadowOf(Looper.getMainLooper()).idle();
        DlnaDevice tv = new DlnaDevice("uuid:living-room", "Living room TV");
        cast.devices.add(tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The TV is picked from the sheet while the search still runs.
        manager.playerCallback.setTvData(tv);
        shadowOf(Looper.getMainLooper()).idle();

        // Searching again runs a new search, which ends after its five seconds.
        calls.clear();
        manager.startCastDetection();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(manager.detecting);
        assertEquals("DetectDone", calls.get(calls.size() - 1));
    }

    @Test
    public void theTvsPlayerAnswersWhenItIsReleased() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThinkCastController cast = ThinkCastController.getInstance();
        cast.device = new DlnaDevice("uuid:living-room", "Living room TV");
        try {
            RemotePlayerPresenter tv = new RemotePlayerPresenter(context, new VideoRemotePlayView(context, null));
            List<Boolean> stopped = new ArrayList<>();
            tv.release2(stopped::add);
            // The TV's stop result comes back on the main thread.
            MainThread.await(() -> !stopped.isEmpty());
        } finally {
            cast.device = null;
        }
    }

    /** On a Wi-Fi network with an address, so the search runs. */
    private static void onWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(wifi).setConnectionInfo(info);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
