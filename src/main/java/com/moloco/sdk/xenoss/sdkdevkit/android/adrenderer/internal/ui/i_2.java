package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui;

import android.view.View;

import display.model.StyleItem;

/**
 * The app's button clicks, merged: which picks the caller's case.
 */
public final class i_2 implements View.OnClickListener {
    public final Object target;
    public final Object data;
    public final int which;

    public i_2(Object target, Object data, int which) {
        this.target = target;
        this.data = data;
        this.which = which;
    }

    @Override
    public final void onClick(View view) {
        switch (this.which) {
            case 1:
                // MessageResultCardView: the card's button runs the card's action.
                ((StyleItem) this.data).background.onClick(view);
                return;
            default:
                throw new IllegalStateException("Unknown click " + this.which);
        }
    }
}
