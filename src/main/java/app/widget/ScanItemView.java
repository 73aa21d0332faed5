package app.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import browser.web.file.ora.R;

/**
 * One row of the junk scan progress list: title, size found, and a spinner while the group is
 * scanned (scanningView) or a check mark once it is done (doneView). Built in code.
 */
public final class ScanItemView extends LinearLayout {
    public final TextView titleText;
    public final TextView sizeText;
    public final View scanningView;
    public final View doneView;

    public ScanItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        addView(titleText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        sizeText = new TextView(context);
        sizeText.setPadding(pad, 0, pad, 0);
        addView(sizeText);
        int iconSize = pad * 2;
        scanningView = new ProgressBar(context);
        addView(scanningView, new LayoutParams(iconSize, iconSize));
        ImageView done = new ImageView(context);
        done.setImageResource(R.drawable.ic_vector_check_primary);
        done.setVisibility(GONE);
        doneView = done;
        addView(doneView, new LayoutParams(iconSize, iconSize));
    }

    public final void setTitleText(String title) {
        titleText.setText(title);
    }

    public final void setSizeText(String size) {
        sizeText.setText(size);
    }
}
