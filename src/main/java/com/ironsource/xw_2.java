package com.ironsource;

import app.completed.model.Album;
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
