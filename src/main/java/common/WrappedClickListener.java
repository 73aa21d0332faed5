package common;

import android.view.View;

/** Hands clicks on to the wrapped listener. */
public final class WrappedClickListener implements View.OnClickListener {
    public final View.OnClickListener listener;

    public WrappedClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
