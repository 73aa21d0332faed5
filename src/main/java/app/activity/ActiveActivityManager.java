/*
 * Holds one lazily created, shared manager with a foreground flag, a pending pause-check runnable,
 * a listener list and a Handler, plus the Listener interface whose two callbacks report moving to
 * the foreground and to the background.
 */
package app.activity;

import android.os.Handler;

import app.dispatch2.DispatchRunnable;

import java.util.ArrayList;

import app.core3.Logger2;

/**
 * 主要负责管理判断app 是否是处于Active状态
 */
public final class ActiveActivityManager {

    public static final Logger2 LOG = new Logger2("ActiveActivityManager");


    public static ActiveActivityManager instance;
    public boolean isInForeground = false;
    public DispatchRunnable pendingPauseCheck;
    public final ArrayList listeners = new ArrayList();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager, so the
     * first getInstance call must come from a thread that has one, such as the main thread.
     */
    public final Handler handler = new Handler();

    public static ActiveActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActiveActivityManager.class) {
                if (instance == null) {
                    instance = new ActiveActivityManager();
                }
            }
        }
        return instance;
    }

    public interface Listener {
        void onForeground();

        void onBackground();
    }
}
