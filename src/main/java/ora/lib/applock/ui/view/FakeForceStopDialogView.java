/*
 * Inflates a dialog-style layout into this frame and keeps its message text view, which
 * setDialogMessage fills. The OK button gets a click listener and a long-click listener, and both
 * are given this view. setFakeForceStopListener stores a FakeForceStopListener in the public
 * listener field.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.ui.listener.ClickActionListener;
import app.ui.view.ForceStopLongClickListener;

public class FakeForceStopDialogView extends FrameLayout {
    public FakeForceStopDialogView.FakeForceStopListener listener;
    public final TextView messageView;

    public FakeForceStopDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the inflated layout a child of this frame. The message view is
        // then looked up from the returned root.
        messageView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_fake_force_stop_dialog, this, true).findViewById(R.id.tv_message);
        Button okButton = this.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new ClickActionListener(this, 2));
        okButton.setOnLongClickListener(new ForceStopLongClickListener(this));
    }

    public void setDialogMessage(String message) {
        this.messageView.setText(message);
    }

    public void setFakeForceStopListener(FakeForceStopDialogView.FakeForceStopListener listener) {
        this.listener = listener;
    }

    public interface FakeForceStopListener {
    }
}
