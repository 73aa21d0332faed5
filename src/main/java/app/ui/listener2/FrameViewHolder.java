package app.ui.listener2;

import android.view.View;
import android.widget.FrameLayout;

@Deprecated
public final class FrameViewHolder {
    public final View view;

    @Deprecated
    public FrameViewHolder(FrameLayout v) {
        view = v;
    }
}
