package com.applovin.impl;

import contract.MediaViewView;
import model.FileItem;
import ora.browser.filebrowser.ui.activity.CastWebVideoActivity;
import ora.browser.filebrowser.ui.presenter.MediaViewPresenter;

/** Posted work of the file screens; type picks the case and target must match it. */
public final class wd_2 implements Runnable {
    public final Object target;
    public final int type;

    public wd_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (type) {
            case 2: {
                // The web video cast ended its item in Single mode (or the list holds one file):
                // the same item plays again.
                CastWebVideoActivity activity = (CastWebVideoActivity) target;
                int index = activity.currentIndex;
                FileItem item = activity.fileList.get(activity.playOrder.get(index));
                activity.playFile(item, index);
                break;
            }
            case 3: {
                // The media listing took longer than 250 ms; the refresh task removes this
                // runnable when it posts its result first.
                MediaViewView view = (MediaViewView) ((MediaViewPresenter) target).view;
                if (view != null) {
                    view.showProgress();
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
