package com.applovin.impl.sdk.ad;

import com.google.android.gms.tasks.OnFailureListener;

import codescan.view.ScanResultView;
import home.news.WebEditAdapter;
import ora.lib.codescan.ui.presenter.CodeScanMainPresenter;
import ora.lib.main.ui.view.TaskCompleteAnimView;

/**
 * The app's merged callbacks; a is the case and b the screen or object it acts on. Each caller
 * uses the one interface its case needs (6: the web market grid's listener, which has no calls yet).
 */
public final class k_2 implements OnFailureListener, TaskCompleteAnimView.TaskCompleteAnimViewListener,
        WebEditAdapter.EditListener {
    public final int a;
    public final Object b;

    public k_2(Object target, int type) {
        this.b = target;
        this.a = type;
    }

    @Override
    public final void onFailure(Exception e) {
        // 7: the code scan failed; the result screen shows why and closes.
        ScanResultView view = ((CodeScanMainPresenter) b).view;
        if (view != null) {
            view.showException(e);
        }
    }

    @Override
    public final void onAnimationComplete(TaskCompleteAnimView view) {
        // 8: the video compress result's check animation has ended; the screen goes on.
        ((Runnable) b).run();
    }
}
