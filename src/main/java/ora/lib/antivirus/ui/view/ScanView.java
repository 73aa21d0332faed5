/*
 * Builds a horizontal row of four equal-width progress views, each with its own icon, and lets
 * callers fetch one of them by position. The order of the addView calls fixes the indices: 0
 * privacy, 1 virus, 2 malware, 3 file.
 */
package ora.lib.antivirus.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import browser.web.file.ora.R;

import app.ui.scan.ScanProgressView;

public class ScanView extends LinearLayout {

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        setOrientation(HORIZONTAL);

        // Width 0 with weight 1 splits the row evenly, so each of the four children takes a
        // quarter; one params object is reused for all four.
        LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        ScanProgressView privacyView = new ScanProgressView(context);
        privacyView.iconView.setImageResource(R.drawable.ic_vector_privacy);
        ScanProgressView virusView = new ScanProgressView(context);
        virusView.iconView.setImageResource(R.drawable.ic_vector_virus);
        ScanProgressView malwareView = new ScanProgressView(context);
        malwareView.iconView.setImageResource(R.drawable.ic_vector_malware);
        ScanProgressView fileView = new ScanProgressView(context);
        fileView.iconView.setImageResource(R.drawable.ic_vector_file);
        addView(privacyView, lp);
        addView(virusView, lp);
        addView(malwareView, lp);
        addView(fileView, lp);
    }

    public final ScanProgressView getFeatureView(int i) {
        int c = getChildCount();
        // Only the upper bound is checked; with four children, an index of 4 or more throws.
        if (i < c) {
            return (ScanProgressView) getChildAt(i);
        }
        throw new IllegalArgumentException("index out of range, index: " + i + ", childCount: " + getChildCount());
    }
}
