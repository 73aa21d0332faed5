package progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A determinate horizontal progress bar: the plain ProgressBar would be an indeterminate spinner.
 */
public class BaseProgressBar extends ProgressBar {
    public BaseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }
}
