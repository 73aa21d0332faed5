package com.applovin.impl;

import android.content.Context;
import android.widget.Toast;

import browser.web.file.ora.R;

import cast.photo.BaseCastViewFragment;

/**
 * The app's deferred steps; type picks the step and target is the object it works on.
 */
public final class id_2 implements Runnable {
    public final int a;
    public final Object b;

    public id_2(Object target, int type) {
        this.a = type;
        this.b = target;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 6: {
                // The video frame could not be written.
                Context context = ((BaseCastViewFragment) this.b).getContext();
                if (context != null) {
                    Toast.makeText(context, R.string.failed, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default:
                throw new IllegalStateException("Unknown type " + this.a);
        }
    }
}
