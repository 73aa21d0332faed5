package ora.lib.junkclean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The percentage of the clean animation. ProgressAnimationUpdateListener writes percentText. */
public class DotProgress extends LinearLayout {
    public final TextView percentText;
    public boolean animationStarted = false;
    public DotProgressListener listener;

    /** Told when the progress reaches its end. */
    public interface DotProgressListener {
        void onProgressFinished();
    }

    public DotProgress(Context context) {
        this(context, null);
    }

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        percentText = new TextView(context);
        percentText.setTextSize(40);
        addView(percentText);
        TextView percentSign = new TextView(context);
        percentSign.setText("%");
        addView(percentSign);
    }
}
