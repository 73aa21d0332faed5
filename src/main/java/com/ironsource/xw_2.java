package com.ironsource;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.fa_2;

import app.completed.model.Album;
import app.dispatch2.UiActionTask;
import app.player.PlayerListener;
import app.ui6.ImageLoadCallback;
import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;
import swipecontract.MainView;

/**
 * The app's posted work; type picks the job, with a target and an argument. Each caller's type
 * has its case here.
 */
public final class xw_2 implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public xw_2(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (type) {
            case 2: {
                // The update's image is already cached: it is read from the file and handed to the
                // main thread as a downloaded one is (app.media3.TaskRunnable case 2).
                ImageLoadCallback callback = (ImageLoadCallback) arg;
                Bitmap bitmap = BitmapFactory.decodeFile((String) target);
                new Handler(Looper.getMainLooper()).post(bitmap == null ? new fa_2(callback, 5) : new UiActionTask(2, callback, bitmap));
                break;
            }
            case 3:
                // The remote player's stop result, on the presenter's handler.
                ((PlayerListener.BoolCallback) arg).onResult((Boolean) target);
                break;
            case 5: {
                // A swipe clean album's choices were cleared; the list opens it for swiping again.
                FenbeVexMainPresenter presenter = (FenbeVexMainPresenter) target;
                MainView view = (MainView) presenter.view;
                if (view != null) {
                    view.onAlbumRecleaned(((Album) arg).getId());
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
