/*
 * Turns process-wide lifecycle changes into app foreground and background callbacks. A single
 * lazily created instance registers itself with ProcessLifecycleOwner when it is built. After
 * that, each process resume calls onAppGoForeground, and each process pause calls
 * onAppGoBackground, on every listener in the public list in the order they were added. A separate
 * static check reads the importance of the calling process directly and needs no instance.
 */
package com.velvotra.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;

import app.core3.Logger2;

public class AdsAppStateController implements DefaultLifecycleObserver {
    public static final Logger2 logger = new Logger2("AdsAppStateController");

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built
     * controller to other threads.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AdsAppStateController instance;
    /**
     * Unsynchronized list that callers append to directly, as AdsManager does in
     * doInitializeIfNeeded; the lifecycle callbacks iterate it on the main thread.
     */
    public final ArrayList<AppStateListener> listeners = new ArrayList<>();

    private AdsAppStateController() {
        // Lifecycle observers are expected to be added on the main thread, so the first
        // getInstance call should happen there.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public static AdsAppStateController getInstance() {
        if (instance == null) {
            synchronized (AdsAppStateController.class) {
                if (instance == null) {
                    instance = new AdsAppStateController();
                }
            }
        }
        return instance;
    }

    /**
     * 判断App是否在前台
     */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills the passed object with the current state of the calling process.
        ActivityManager.getMyMemoryState(appProcessInfo);
        int importance = appProcessInfo.importance;
        // A visible but not focused process still counts as foreground here.
        return importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        logger.debug("==> onResume");
        for (AppStateListener listener : listeners) {
            listener.onAppGoForeground();
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        logger.debug("==> onPause");
        for (AppStateListener listener : listeners) {
            listener.onAppGoBackground();
        }
    }

    public interface AppStateListener {
        void onAppGoBackground();

        void onAppGoForeground();
    }
}
