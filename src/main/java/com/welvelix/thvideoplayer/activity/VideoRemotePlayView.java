/*
 * Shows the remote playback bar. It inflates its layout into itself, keeps the text view for the
 * playback device, and puts a click listener built around this view on the stop button. The owner
 * fills the ActionListener slot through setActionListener.
 */
package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

public class VideoRemotePlayView extends LinearLayout {
    public ActionListener actionListener;
    public final Context context;
    /**
     * Nothing in this class sets its text, so the owner must fill it.
     */
    public final TextView deviceText;

    public interface ActionListener {
        /** The stop button: play on the phone again. */
        void onStopRemotePlay();
    }

    public VideoRemotePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout to this view, so both lookups below
        // search this view's children.
        View view = inflater.inflate(R.layout.view_video_remote_play, this);
        deviceText = view.findViewById(R.id.tv_play_device);
        Button button = view.findViewById(R.id.ib_stop_remote_play);
        button.setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 1));
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }
}
