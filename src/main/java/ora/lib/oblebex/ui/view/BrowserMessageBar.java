package ora.lib.oblebex.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DensityUtil;
import app.indicator.DialogClickListener;

/**
 * A bar at the bottom of a list that tells what was just done ("3 tabs closed") with one action
 * (usually "Undo"). It hides itself after a few seconds; the action also hides it.
 */
public class BrowserMessageBar extends LinearLayout {
    /** How long the bar stays up without a tap. */
    public static final long SHOW_DURATION_MS = 4000L;

    /** Told when the action is tapped. */
    public interface Callback {
        void onActionClicked();
    }

    /** The same callback under the name the tab screens implement. */
    public interface MessageBarListener extends Callback {
        void onAction();

        @Override
        default void onActionClicked() {
            onAction();
        }
    }

    public final TextView messageView;
    public final TextView actionView;
    public Callback callback;
    public final Runnable dismissRunnable = () -> {
        callback = null;
        setVisibility(View.GONE);
    };

    public BrowserMessageBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xEE323232);
        int padding = DensityUtil.dpToPx(12.0F);
        setPadding(padding, padding, padding, padding);

        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        addView(messageView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));

        actionView = new TextView(context);
        actionView.setTextColor(0xFF8AB4F8);
        actionView.setTypeface(Typeface.DEFAULT_BOLD);
        actionView.setPadding(padding, 0, 0, 0);
        // The action click is the message bar case of the shared dialog click dispatcher: it
        // cancels the auto-hide, tells the callback and hides the bar.
        actionView.setOnClickListener(new DialogClickListener(this, 6));
        addView(actionView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        setVisibility(View.GONE);
    }

    public void show(String message, String action, Callback callback) {
        removeCallbacks(dismissRunnable);
        this.callback = callback;
        messageView.setText(message);
        actionView.setText(action);
        actionView.setVisibility(action == null ? View.GONE : View.VISIBLE);
        setVisibility(View.VISIBLE);
        postDelayed(dismissRunnable, SHOW_DURATION_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(dismissRunnable);
        super.onDetachedFromWindow();
    }
}
