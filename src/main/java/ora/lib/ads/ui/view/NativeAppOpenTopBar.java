/*
 * A frame layout top bar that inflates a continue label, an indeterminate circular progress
 * spinner and a next icon. It starts with the spinner visible, the label hidden but still holding
 * its space, and the icon gone. Only the v_content child is clickable, through a listener built
 * around this bar. finished and callback are public state for other code to set and read.
 */
package ora.lib.ads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.listener.ToolbarClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.CircularProgressBar;

public class NativeAppOpenTopBar extends FrameLayout {

    public final TextView continueText;
    public final CircularProgressBar progressBar;
    public final ImageView nextIcon;

    public boolean finished;

    public Callback callback;

    public interface Callback {
    }

    public NativeAppOpenTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_native_app_open_top_bar, this);
        continueText = contentView.findViewById(R.id.tv_continue);
        progressBar = contentView.findViewById(R.id.pb_loading);
        nextIcon = contentView.findViewById(R.id.iv_next);
        // Indeterminate, unlike the countdown button's ring, so no max or progress value is set
        // here.
        progressBar.setIndeterminate(true);
        continueText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        nextIcon.setVisibility(View.GONE);

        View next = contentView.findViewById(R.id.v_content);
        next.setOnClickListener(new ToolbarClickListener(this, 2));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
