package com.applovin.impl;

import com.google.android.gms.tasks.OnCanceledListener;

import codescan.view.ScanResultView;
import ora.lib.codescan.ui.presenter.CodeScanMainPresenter;

/**
 * The app's cancel handlers; type picks the handler and target is what it acts on.
 */
public final class ba_2 implements OnCanceledListener {
    public final Object target;
    public final int type;

    public ba_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onCanceled() {
        switch (type) {
            case 7:
            default: {
                // A cancelled code scan leaves nothing to show.
                ScanResultView view = ((CodeScanMainPresenter) target).view;
                if (view != null) {
                    view.showEmptyState();
                }
            }
        }
    }
}
