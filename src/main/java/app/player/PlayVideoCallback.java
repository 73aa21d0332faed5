/*
 * Continues a cast request. The Boolean result is wrapped in a CastPlayCallback with the index,
 * Uri, callback and presenter, and the Uri is sent to the cast controller's current device. An
 * http or https Uri goes to ServeAndPlayUriTask as is. A file Uri starts the controller's local
 * HTTP server for that file, and the device's Wi-Fi IP is passed with ServeUriTask. A cast device
 * must already be set, or an IllegalStateException is thrown.
 */
package app.player;

import android.content.Context;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.File;

import castcore.PositionListener;
import app.cast.ThinkCastController;
import app.cast.ServeAndPlayUriTask;
import app.cast.ServeUriTask;
import app.core3.Logger2;

/**
 * 局域网投屏播放视频: 网络视频直接播放, 本地视频通过本机 IP 提供给投屏设备
 */
public final class PlayVideoCallback implements PositionListener {
    private final RemotePlayerPresenter owner;
    private final int index;
    private final Uri uri;
    private final PlayerListener.BoolCallback callback;

    public PlayVideoCallback(RemotePlayerPresenter owner, Uri uri, int index, PlayerListener.BoolCallback callback) {
        this.owner = owner;
        this.uri = uri;
        this.index = index;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        Boolean resultValue = (Boolean) result;
        CastPlayCallback playCallback = new CastPlayCallback(index, uri, callback, owner, resultValue);
        ThinkCastController castManager = owner.castManager;
        if (castManager.device == null) {
            throw new IllegalStateException("Call setPlayingCastDevice first!");
        }
        Logger2 logger = ThinkCastController.log;
        if (uri == null) {
            // A null Uri and any unsupported scheme are only logged: no task is started, so
            // playCallback is not handed on from here.
            logger.error("Parameter error, uri is null", null);
        } else {
            String uriString = uri.toString().trim();
            // The prefix test on the trimmed text matches both http and https.
            boolean isNetworkUri = uriString.startsWith("http");
            Context context = owner.context;
            if (isNetworkUri) {
                logger.debug("==> playNetworkVideo, " + castManager.device.getName() + ", " + uriString);
                ThinkCastController.execute(new ServeAndPlayUriTask(castManager, context, uriString, playCallback));
            } else if (uriString.startsWith("file") && uri.getPath() != null) {
                File file = new File(uri.getPath());
                logger.debug("==> playLocalVideo, " + castManager.device.getName() + ", " + file.getAbsolutePath());
                ThinkCastController.startHttpServer(context, file);
                // Formatter.formatIpAddress turns the Wi-Fi integer address into dotted IPv4 text,
                // which ServeUriTask receives together with the file.
                String ipAddress = Formatter.formatIpAddress(((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                        .getConnectionInfo().getIpAddress());
                ThinkCastController.execute(new ServeUriTask(castManager, context, ipAddress, file, playCallback));
            } else {
                logger.error("Unsupported uri format, only support file:/// and http(s)://", null);
            }
        }
    }
}
