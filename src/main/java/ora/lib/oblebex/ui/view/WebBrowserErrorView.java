/*
 * Inflates the browser error layout into this touch-consuming frame, keeps its message and
 * description text views for callers to fill in, and gives the reload button a
 * ViewActionClickListener built with this view and the number 1. setCallback stores an
 * ErrorCallback, an interface that declares no methods here.
 */
package ora.lib.oblebex.ui.view;

import app.ui.TouchConsumingFrameLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import browser.web.file.ora.R;

import app.debug.listeners.ViewActionClickListener;

public class WebBrowserErrorView extends TouchConsumingFrameLayout {
    public final TextView messageView;
    public final TextView descriptionView;
    public ErrorCallback callback;

    public WebBrowserErrorView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // With a non-null root, inflate attaches the layout to this frame and returns the frame,
        // so the lookups below search its new children.
        View view = ((LayoutInflater)
                getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_browser_error, this);
        messageView = view.findViewById(R.id.tv_msg);
        descriptionView = view.findViewById(R.id.tv_description);

        view.findViewById(R.id.btn_reload).setOnClickListener(new ViewActionClickListener(this, 1));
    }

    public void setCallback(ErrorCallback callback) {
        this.callback = callback;
    }

    public interface ErrorCallback {

    }
}
