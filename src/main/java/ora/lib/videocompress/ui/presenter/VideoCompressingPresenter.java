/*
 * Drives video compression through a bound VideoCompressService and talks to it by Messenger.
 * Attaching the view builds a controller and binds the service. startCompressWhenConnected polls
 * every 300 ms until the connection reports bound, then tells the view to start. compressVideo
 * records the output path in preferences and sends a request, and replies are handled on the main
 * thread by CompressMessageCallback. Saving results and querying video info run on named worker
 * threads. Detaching starts a "clear-temp-files" thread, unbinds the service and drops all pending
 * handler work.
 */
package ora.lib.videocompress.ui.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.applovin.impl.adview.x_2;
import com.applovin.impl.ya_2;

import analytics.AnalyticsTracker;

import callbacks.CompressMessageCallback;
import callbacks.CompressingQueryCallback;

import app.videocompress.RenameCompressedFilesTask;
import app.videocompress.VideoCompressController;

import app.videocompress2.VideoCompressMainView;
import app.videocompress2.VideoCompressResultView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.core3.Logger2;

import app.base.presenter.BasePresenter;

import mvpview.BaseView;

import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.service.VideoCompressService;

import app.callback.FinishRunnable;

public class VideoCompressingPresenter extends BasePresenter implements VideoCompressMainView {
    /**
     * The pattern gives 17 digits (4+2+2+2+2+2+3), so names look like compressed-<17 digits>.mp4.
     */
    public static final SimpleDateFormat FILE_NAME_FORMAT = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.ENGLISH);
    public Context context;
    public VideoCompressController controller;
    /**
     * When true, a service disconnect tells the view that compression stopped and logs an
     * analytics event.
     */
    public boolean compressing = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CompressServiceConnection serviceConnection = new CompressServiceConnection(this);
    /**
     * Replies from the service arrive on the main looper and are handled by
     * CompressMessageCallback with this presenter.
     */
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), new CompressMessageCallback(this)));
    public VideoInfo videoInfo;

    public static final class CompressServiceConnection implements ServiceConnection {
        /**
         * volatile because the flag is written in the connection callbacks and read by the polling
         * runnable and cancelCompress.
         */
        public volatile boolean connected = false;
        public Messenger messenger;
        public final VideoCompressingPresenter presenter;

        public CompressServiceConnection(VideoCompressingPresenter videoCompressingPresenter) {
            this.presenter = videoCompressingPresenter;
        }

        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            this.connected = true;
            this.messenger = new Messenger(iBinder);
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
            // Both fields are cleared, so a later cancelCompress does nothing until the service
            // connects again.
            this.connected = false;
            this.messenger = null;
            if (this.presenter.compressing) {
                VideoCompressResultView videoCompressResultView = (VideoCompressResultView) this.presenter.view;
                if (videoCompressResultView != null) {
                    videoCompressResultView.onCompressStopped();
                }
                AnalyticsTracker.getInstance().trackEvent("OTH_VideoCompressServiceDisconnect", null);
            }
        }
    }

    @Override
    public final void saveCompressResult(ArrayList videoInfoList, boolean replace) {
        VideoCompressResultView videoCompressResultView = (VideoCompressResultView) this.view;
        // Without an attached view, nothing is saved and no dialog is shown.
        if (videoCompressResultView != null) {
            videoCompressResultView.showSavingDialog();
            FinishRunnable remoteConfigProvider = new FinishRunnable(3, this, videoInfoList, replace);
            // Replace and save-as-copy run on different worker threads but report through the same
            // FinishRunnable.
            if (replace) {
                new Thread(new ya_2(this.controller, videoInfoList, remoteConfigProvider, 4), "save-compress-result-and-replace").start();
            } else {
                new Thread(new RenameCompressedFilesTask(this.controller, videoInfoList, remoteConfigProvider), "save-compress-result").start();
            }
        }
    }

    @Override
    public final void onViewAttached(BaseView baseView) {
        this.context = ((VideoCompressResultView) baseView).getContext();
        this.controller = new VideoCompressController(this.context);
        Intent intent = new Intent(this.context, VideoCompressService.class);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding also creates the service if needed.
        this.context.bindService(intent, this.serviceConnection, 1);
    }

    @Override
    public final void onViewDetached() {
        // The context is captured for the temp-file thread before the field is cleared.
        Context detachedContext = this.context;
        Logger2 logger = VideoCompressController.LOG;
        new Thread(new x_2(detachedContext, 8), "clear-temp-files").start();
        // Unbinding must come before this.context is set to null, or the call would have no
        // context to run on.
        this.context.unbindService(this.serviceConnection);
        this.context = null;
        // A null token removes every pending callback, which also stops the connection polling in
        // startCompressWhenConnected.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void startCompressWhenConnected() {
        // Polls until the compress service is bound
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                // Once connected, the view is asked to start. If the view is gone, polling ends
                // without starting.
                if (VideoCompressingPresenter.this.serviceConnection.connected) {
                    VideoCompressResultView videoCompressResultView = (VideoCompressResultView) VideoCompressingPresenter.this.view;
                    if (videoCompressResultView != null) {
                        videoCompressResultView.startCompressing();
                        return;
                    }
                    return;
                }
                // The runnable reposts itself every 300 ms until the flag is set or onViewDetached
                // clears the handler.
                VideoCompressingPresenter.this.handler.postDelayed(this, 300);
            }
        });
    }

    @Override
    public final void queryVideoInfos(ArrayList pathList) {
        VideoCompressResultView videoCompressResultView = (VideoCompressResultView) this.view;
        if (videoCompressResultView != null) {
            videoCompressResultView.showLoading();
        }
        CompressingQueryCallback callback = new CompressingQueryCallback(this);
        new Thread(new com.applovin.impl.sdk.network.f_2(this.controller, pathList, callback, 4), "queryVideoWidthId").start();
    }

    @Override
    public final void compressVideo(VideoInfo videoInfo, int compressLevel) {
        this.videoInfo = videoInfo;
        File videoFile = new File(this.videoInfo.data);
        // The output is written next to the input file, named from the current time in
        // milliseconds.
        File targetFile = new File(videoFile.getParentFile(), "compressed-" + FILE_NAME_FORMAT.format(Long.valueOf(System.currentTimeMillis())) + ".mp4");
        Context context = this.context;
        String tempFilePath = targetFile.getAbsolutePath();
        // Record the output path in the set of temporary files
        Set<String> savedPaths = Collections.emptySet();
        SharedPreferences sharedPreferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            savedPaths = sharedPreferences.getStringSet("temp_path_set", savedPaths);
        }
        Set<String> tempPaths;
        // A null stored set falls back to a new empty set, so the path is still recorded.
        if (savedPaths == null) {
            tempPaths = new HashSet<>();
        } else {
            tempPaths = new HashSet<>(savedPaths);
        }
        tempPaths.add(tempFilePath);
        SharedPreferences editablePreferences = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        if (editablePreferences == null) {
            editor = null;
        } else {
            editor = editablePreferences.edit();
        }
        if (editor != null) {
            editor.putStringSet("temp_path_set", tempPaths);
            editor.apply();
        }
        // This requires a bound service; before connection, or after a disconnect, messenger is
        // null and send would throw.
        Messenger messenger = this.serviceConnection.messenger;
        String filePath = videoFile.getAbsolutePath();
        String targetFilePath = targetFile.getAbsolutePath();
        try {
            // Request code 1 carries the input path, output path and level in its bundle. replyTo
            // lets the service answer through replyMessenger.
            Message message = Message.obtain(null, 1);
            Bundle data = new Bundle();
            data.putInt("compress_type", 1);
            data.putString("input_path", filePath);
            data.putString("output_path", targetFilePath);
            data.putInt("compress_level", compressLevel);
            message.setData(data);
            message.replyTo = this.replyMessenger;
            messenger.send(message);
        } catch (RemoteException e) {
            // A failed send is rethrown unchecked, so it reaches the caller as a crash rather than
            // a silent failure.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void cancelCompress() {
        // While disconnected, cancellation is dropped without notice.
        if (this.serviceConnection.connected) {
            Messenger messenger = this.serviceConnection.messenger;
            try {
                // Request code 2 carries no data, only the reply messenger.
                Message msg2 = Message.obtain(null, 2);
                msg2.replyTo = this.replyMessenger;
                messenger.send(msg2);
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
