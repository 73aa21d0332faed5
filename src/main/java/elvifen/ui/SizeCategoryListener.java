/*
 * Applies a chosen size category: it stores it as the activity's selected size, clears
 * lastPopupIndex, sets the size label and passes the size and time indexes to the presenter's
 * onRangeChanged.
 */
package elvifen.ui;

import android.util.ArrayMap;
import android.widget.TextView;

import util.ResultCallback2;
import app.filesize.FileSizeCategories;

import browser.web.file.ora.R;

import ora.lib.elvifen.ui.activity.ElviFenMainActivity;

/**
 * 文件尺寸筛选点击
 */
public final class SizeCategoryListener implements ResultCallback2 {
    public final ElviFenMainActivity activity;

    public SizeCategoryListener(ElviFenMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The result must be an Integer, else the cast throws ClassCastException.
        int categoryIndex = (Integer) o;
        ElviFenMainActivity activity = this.activity;
        ElviFenMainActivity.LOG4.debug("==> onSizeCategorySelected: " + categoryIndex);
        activity.lastPopupIndex = -1;
        activity.selectedSizeIndex = categoryIndex;
        //文件尺寸
        TextView sizeTextView = activity.sizeTextView;
        ArrayMap sizeLabels = FileSizeCategories.labels;
        String label;
        // Indexes 0 to 4 map to the 10MB, 50MB, 100MB, 500MB and 1GB labels, and anything else
        // shows unknown. Example: 2 shows the 100MB label and then calls onRangeChanged(2,
        // selectedTimeIndex).
        switch (categoryIndex) {
            case 0:
                label = activity.getString(R.string.text_larger_than_10MB);
                break;
            case 1:
                label = activity.getString(R.string.text_larger_than_50MB);
                break;
            case 2:
                label = activity.getString(R.string.text_larger_than_100MB);
                break;
            case 3:
                label = activity.getString(R.string.text_larger_than_500MB);
                break;
            case 4:
                label = activity.getString(R.string.text_larger_than_1GB);
                break;
            default:
                label = activity.getString(R.string.unknown);
        }

        sizeTextView.setText(label);

        activity.presenterDelegate.getPresenter().onRangeChanged(
                activity.selectedSizeIndex, activity.selectedTimeIndex);
    }
}
