/*
 * Runs a bound service that compresses videos on request through a Messenger. onCreate starts a
 * worker HandlerThread, and CompressHandler handles every client message on its looper. Code 1
 * starts a compression on a background scheduler, and code 2 cancels the running work and stops
 * the service. Replies go to the message's replyTo: 3 when work starts, 4 for progress, and 5 with
 * the final state under "compress_state". onDestroy quits the thread and cancels any compression
 * that is still running.
 */
package ora.lib.videocompress.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import disposable.CompositeDisposable;

import reactiveschedulers.WorkerSchedulers;

import rx.internal.LambdaObserver;

import rx.operators.ObservableCreate;

import app.videocompress.VideoCompressController;

import app.videocompress.VideoCompressTask;

import app.video.model.VideoCompressState;

import callback.CompressSuccessObserver;

import callback.CompressErrorObserver;

public class VideoCompressService extends Service {
    /**
     * Wraps compressHandler, and onBind hands its binder to clients, so every client message is
     * handled on the worker thread.
     */
    public Messenger messenger;
    public VideoCompressController compressor;
    public HandlerThread workerThread;
    private CompressHandler compressHandler;

    public static final class CompressHandler extends Handler {
        /**
         * The handler holds the service weakly, so each use checks get() and skips the work if the
         * service is gone.
         */
        public final WeakReference<VideoCompressService> serviceRef;
        /**
         * Collects the observer of every started compression, so code 2 and onDestroy can cancel
         * all of them together.
         */
        public final CompositeDisposable disposables = new CompositeDisposable();

        public CompressHandler(VideoCompressService service, Looper looper) {
            super(looper);
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public final void handleMessage(Message message) {
            int what = message.what;
            final Reference serviceRef = this.serviceRef;
            CompositeDisposable disposables = this.disposables;

            // 1: start compressing, 2: cancel and stop the service
            if (what != 1) {
                if (what != 2) {
                    // Codes other than 1 and 2 fall through to the default Handler behaviour.
                    super.handleMessage(message);
                } else {
                    disposables.dispose();

                    VideoCompressService service = (VideoCompressService) serviceRef.get();
                    if (service != null) {
                        service.stopSelf();
                    }
                }
            } else {
                // Missing keys give 0 for the type and null for the paths, and the level defaults
                // to 2. A message without "compress_type" therefore starts nothing.
                int compressType = message.getData().getInt("compress_type");
                final String inputPath = message.getData().getString("input_path");
                String outputPath = message.getData().getString("output_path");
                int compressLevel = message.getData().getInt("compress_level", 2);
                // A type 1 request needs a non-null replyTo, because the start reply is sent on it
                // straight away.
                final Messenger replyTo = message.replyTo;
                if (compressType == 1) {
                    VideoCompressService service = (VideoCompressService) serviceRef.get();
                    if (service != null) {
                        Context applicationContext = service.getApplicationContext();

                        final VideoCompressState videoCompressState = new VideoCompressState();

                        try {
                            // Code 3 tells the client the work has begun. If the client is dead,
                            // the exception is ignored and compression still runs.
                            replyTo.send(Message.obtain(null, 3));
                        } catch (RemoteException ignored) {
                        }

                        final VideoCompressController compressor = service.compressor;
                        VideoCompressTask compressTask = new VideoCompressTask(compressor, inputPath, compressLevel, outputPath);
                        // The work runs on the background scheduler; progress comes as whole
                        // percents, each sent once (the task's listener drops repeats).
                        ObservableCreate<Integer> source = new ObservableCreate<Integer>(compressTask);
                        // Each progress value is sent to the client as code 4.
                        final app.function.ThrowingConsumer<Integer> replyConsumer = percent -> sendProgress(replyTo, percent);
                        // The success and error observers share the same VideoCompressState and
                        // replyTo, so either outcome is reported to the same client.
                        final CompressSuccessObserver compressSuccessObserver = new CompressSuccessObserver(outputPath, videoCompressState, applicationContext, replyTo);
                        final CompressErrorObserver compressErrorObserver = new CompressErrorObserver(videoCompressState, outputPath, inputPath, applicationContext, replyTo);
                        final LambdaObserver<Integer> observer = new LambdaObserver<>(replyConsumer, compressErrorObserver, compressSuccessObserver);
                        // The task runs on the background scheduler, so handleMessage returns
                        // right away and the looper is free to receive a later code 2.
                        source.subscribeOn(WorkerSchedulers.background).subscribe(observer);

                        disposables.add(observer);
                    }
                } else if (compressType == 2) {
                    throw new RuntimeException("Don't use RxFFmpeg for now!");
                }
            }
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.messenger.getBinder();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        this.compressor = new VideoCompressController(getApplicationContext());

        HandlerThread handlerThread = new HandlerThread("VideoCompressServiceWorker");
        this.workerThread = handlerThread;
        // The thread has to be started before getLooper, because HandlerThread gives a null looper
        // for a thread that is not running.
        handlerThread.start();

        this.compressHandler = new CompressHandler(this, this.workerThread.getLooper());
        this.messenger = new Messenger(this.compressHandler);
    }

    @Override
    public final void onDestroy() {
        // quit drops messages that have not yet been handled. The compressions run on the
        // background scheduler, so they are disposed separately.
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
        }
        if (this.compressHandler != null) {
            this.compressHandler.disposables.dispose();
        }

        super.onDestroy();
    }

    /**
     * Sends code 5 with the finished video's state under "compress_state". A dead client is ignored.
     */
    public static void sendResult(Messenger messenger, VideoCompressState state) {
        try {
            Message obtain = Message.obtain(null, 5);
            Bundle data = new Bundle();
            data.putSerializable("compress_state", state);
            obtain.setData(data);
            messenger.send(obtain);
        } catch (RemoteException ignored) {
        }
    }

    /**
     * Sends code 4 with the percent under "compress_progress"; for example, 42 gives what=4 and
     * compress_progress=42. A dead client is ignored.
     */
    public static void sendProgress(Messenger messenger, int i) {
        try {
            Message obtain = Message.obtain(null, 4);
            Bundle data = new Bundle();
            data.putInt("compress_progress", i);
            obtain.setData(data);
            messenger.send(obtain);
        } catch (RemoteException ignored) {
        }
    }
}
