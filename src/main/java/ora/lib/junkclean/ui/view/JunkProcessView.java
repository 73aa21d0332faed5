package ora.lib.junkclean.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import browser.web.file.ora.R;

/** Three check icons that appear, scaling in, as the clean nears its end. */
public class JunkProcessView extends LinearLayout {
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;

    public JunkProcessView(Context context) {
        this(context, null);
    }

    public JunkProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        firstIcon = addIcon(context);
        secondIcon = addIcon(context);
        thirdIcon = addIcon(context);
    }

    public final ImageView addIcon(Context context) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_vector_check_primary);
        icon.setVisibility(INVISIBLE);
        addView(icon);
        return icon;
    }
}
