/*
 * Inflates the lock button layout into itself and keeps its lock/unlock icon. It also holds a
 * LockViewCallback slot that the owner fills through setLockViewCallback.
 */
package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.ui.handlers.ActionClickListener2;

import browser.web.file.ora.R;

public class LockView extends RelativeLayout {
    public final ImageView lockIcon;
    public LockViewCallback callback;
    public LockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.th_view_lock, this);
        // inflate with this as root attaches the layout and returns this view, so the listener
        // sits on the whole lock view.
        view.setOnClickListener(new ActionClickListener2(this, 0));
        lockIcon = view.findViewById(R.id.btn_lock_unlock);
    }

    public void setLockViewCallback(LockViewCallback callback) {
        this.callback = callback;
    }

    public interface LockViewCallback {
        void onLockClicked();
    }
}
