/*
 * Runs a foreground service that keeps a silent notification posted and, when handed a
 * "start_httpd" start intent, serves a folder over HTTP on the given address and port. The
 * notification is re-posted from onCreate, onServiceStart and, on API 27 and up, every
 * onStartCommand, so the service stays in the foreground while a server runs. One server instance
 * lives in the server field: a valid new request stops and replaces it, and onDestroy stops it and
 * clears the field.
 */
package com.welvelix.thinkcast.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.core3.Logger2;

import app.device.BaseService;
import app.device.BaseService.Holder;

import browser.web.file.ora.R;


import java.io.File;

import webserver.HttpServer;

public class HttpServerService extends BaseService {
    public static final Logger2 LOG = new Logger2(Logger2.createTag(""));
    /**
     * Null when no server exists. It stays set even when start() threw, so onDestroy still calls
     * stop on that instance.
     */
    public HttpServer server;

    public HttpServerService() {
    }

    @Override
    public final Holder createStateHolder() {
        // Gives the base class a holder that exposes this service instance.
        return new ServiceHolder(this);
    }

    @Override
    public final void onServiceStart() {
        showForegroundNotification();
    }

    public final void showForegroundNotification() {
        // Notification channels exist only from API 26. The channel is recreated under the same id
        // on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("play_on_remote_device", getString(R.string.update), NotificationManager.IMPORTANCE_LOW);
                // Sound and vibration are turned off both on the channel and on the builder below:
                // from API 26 the channel settings apply, and before that the builder's do.
                channel.setSound(null, null);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }
        NotificationCompat.Builder notificationCompat = new NotificationCompat.Builder(this, "play_on_remote_device");
        notificationCompat.setSmallIcon(R.drawable.ic_notification_tv);
        notificationCompat.setContentTitle(getString(R.string.playing_on_remote_devices));
        notificationCompat.setSound(null);
        notificationCompat.setVibrate(null);
        // Posting under one fixed id makes each call replace the same notification rather than add
        // another.
        startForeground(2016030701, notificationCompat.build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        showForegroundNotification();
    }

    @Override
    public final void onDestroy() {
        if (this.server!=null) {
            this.server.stop();
            this.server = null;
        }
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            showForegroundNotification();
        }
        // A null intent, or one with any other action, only goes to the base handler.
        if (intent == null || !"start_httpd".equals(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }
        String listenIp = intent.getStringExtra("listen_ip");
        // -1 marks a missing port. With the check below, a request with an ip, port 8080 and a
        // folder path starts a server, while the same request with no port, or with port 0, does
        // nothing.
        int listenPort = intent.getIntExtra("listen_port", -1);
        String path = intent.getStringExtra("path");
        if (!TextUtils.isEmpty(listenIp) && listenPort > 0 && !TextUtils.isEmpty(path)) {
            // Stop a running server before serving the requested folder
            if (this.server != null) {
                this.server.stop();
                this.server = null;
            }

            if (this.server != null) {
                this.server.stop();
            }

            this.server = new HttpServer(listenIp, listenPort, new File(path));

            try {
                // A failed start is only logged, and the service keeps running.
                this.server.start();
            } catch (Exception e) {
                LOG.error("Couldn't start server, ", e);
            }
        }

        // The base handler's result is returned whether or not a server was started.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Holder that returns the service it was built with. createStateHolder makes a new one on each
     * call.
     */
    public static final class ServiceHolder extends Holder {
        public final BaseService service;

        @Override
        public final BaseService getService() {
            return this.service;
        }

        public ServiceHolder(BaseService service) {
            this.service = service;
        }
    }
}
