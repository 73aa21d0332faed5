/*
 * Lays out a keypad of DialCellView keys in 4 rows and 3 columns and reports presses to an
 * OnDialPadListener as integer codes. setupKeys builds ten digit keys, can shuffle them, and
 * inserts two caller-supplied items at the bottom-left and bottom-right. onMeasure fits the pad to
 * a 1.1 width-to-height ratio and forces every key to one equal cell size. onLayout then places
 * the keys row by row in keyViews order. Keys whose code is -1 get no listeners and are never made
 * clickable by setEnabled, so they show but never report a press.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import browser.web.file.ora.R;

import compat.ColorResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.ui.view.DialCellView;
import app.ui.view.DialTheme;

public class DialView extends ViewGroup implements View.OnClickListener, View.OnTouchListener {
    /**
     * Secondary labels, aligned by index with numberLabels; the first digit has none.
     */
    public static final String[] letterLabels;
    public static final String[] numberLabels;
    public static final int[] keyCodes;
    public OnDialPadListener dialPadListener;
    /**
     * Read only in onClick, to decide whether a press also gives haptic feedback.
     */
    public boolean hapticEnabled = false;
    /**
     * Cell height in pixels, set by onMeasure and onSizeChanged and read by onLayout; keyWidth
     * works the same way.
     */
    public int keyHeight;
    /**
     * Keys in display order: onLayout reads index row * 3 + column, so list order is screen order.
     */
    public final ArrayList keyViews = new ArrayList(12);
    public int keyWidth;

    static {
        numberLabels = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
        letterLabels = new String[]{null, "ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ", "+"};
        // Code each digit key reports, aligned by index with numberLabels, so the "0" label at
        // index 9 reports 0.
        keyCodes = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 0};
    }

    public DialView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public final void setupKeys(DialTheme theme, DialItem leftItem, DialItem rightItem, boolean randomOrder) {
        ArrayList views = this.keyViews;
        // Drops the previous keys from both the view group and the list, so a second call replaces
        // the pad instead of adding a second set.
        if (views != null && !views.isEmpty()) {
            Iterator iterator = views.iterator();

            while (iterator.hasNext()) {
                DialCellView cellView = (DialCellView) iterator.next();
                this.removeView(cellView);
            }

            views.clear();
        }

        Context context = this.getContext();
        ArrayList items = new ArrayList(12);

        DialView.DialItem item;
        for (int index = 0; index < 10; ++index) {
            String label = numberLabels[index];
            String subLabel = letterLabels[index];
            int code = keyCodes[index];
            DialView.DialItem digitItem = new DialView.DialItem();
            digitItem.label = label;
            digitItem.subLabel = subLabel;
            digitItem.code = code;
            // Digits get a random sort key only when shuffling. Otherwise every key stays 0.0 and
            // the list is never sorted.
            if (randomOrder) {
                digitItem.sortKey = Math.random();
            }

            items.add(digitItem);
        }

        if (randomOrder) {
            // Sorting by random keys shuffles the ten digits. Without shuffling they stay in
            // numberLabels order, 1 to 9 then 0.
            Collections.sort(items);
        }

        // Insert at 9 first, then at 11. After the first insert, the tenth digit moves to index
        // 10, so the last row reads leftItem, last digit, rightItem. Unshuffled, the rows are
        // 1-2-3, 4-5-6, 7-8-9, left-0-right.
        items.add(9, leftItem);
        items.add(11, rightItem);

        for (int position = 0; position < 12; ++position) {
            DialCellView cellView = new DialCellView(context);
            cellView.setTheme(theme);
            item = (DialView.DialItem) items.get(position);
            cellView.setCode(item.code);
            int iconRes = item.iconRes;
            // A nonzero icon resource shows an image instead of the title text. The image view is
            // created only if the cell has none yet.
            if (iconRes != 0) {
                boolean tintIcon = item.tintIcon;
                if (cellView.iconView == null) {
                    cellView.iconView = new ImageView(cellView.getContext());
                    cellView.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The black tint is applied only when the image view is created.
                    if (tintIcon) {
                        cellView.iconView.setColorFilter(ColorResolver.getColor(cellView.getContext(), R.color.black));
                    }
                    cellView.addView(cellView.iconView);
                }
                cellView.iconView.setImageResource(iconRes);
            } else {
                cellView.setTitle(item.label);
            }

            cellView.setSubtitle(item.subLabel);
            // Items with code -1 get neither click nor touch listeners, so pressing them does
            // nothing.
            if (item.code != -1) {
                cellView.setOnClickListener(this);
                cellView.setOnTouchListener(this);
            }

            views.add(cellView);
            this.addView(cellView);
        }

    }

    @Override
    public final void onClick(View view) {
        if (this.hapticEnabled) {
            try {
                this.performHapticFeedback(1, 3);
            } catch (Exception e) {
                // Haptic feedback is best effort
            }
        }

        // The code is read from the pressed cell, so a shuffled pad still reports the digit shown,
        // not the key's position.
        DialView.OnDialPadListener listener = this.dialPadListener;
        if (listener != null) {
            listener.onKeyPressed(((DialCellView) view).getCode());
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ArrayList views = this.keyViews;
        // Nothing to place until setupKeys has run.
        if (views.isEmpty()) {
            return;
        }

        for (int row = 0; row < 4; ++row) {
            for (int column = 0; column < 3; ++column) {
                DialCellView cellView = (DialCellView) views.get(row * 3 + column);
                int width = this.keyWidth;
                int cellLeft = width * column;
                int height = this.keyHeight;
                int nextRow = row + 1;
                // Cell (row, column) spans column*keyWidth to (column+1)*keyWidth across and
                // row*keyHeight to (row+1)*keyHeight down. With 293 by 200 px cells, row 3 column
                // 2 covers 586 to 879 across and 600 to 800 down.
                cellView.layout(cellLeft, height * row, width * (column + 1), nextRow * height);
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = this.getSuggestedMinimumWidth();
        int height = this.getSuggestedMinimumHeight();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and 0 is UNSPECIFIED. AT_MOST takes the larger
        // of the given size and the suggested minimum, EXACTLY takes the size, and UNSPECIFIED
        // keeps the minimum.
        if (widthMode != Integer.MIN_VALUE) {
            if (widthMode != 0) {
                width = widthSize;
            }
        } else {
            width = Math.max(widthSize, width);
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != Integer.MIN_VALUE) {
            if (heightMode != 0) {
                height = heightSize;
            }
        } else {
            height = Math.max(heightSize, height);
        }

        // Fits a 1.1:1 box into the space. For example, width 1100 and height 800 give min(1100,
        // 880) = 880 wide and 880 / 1.1 = 800 high.
        int measuredWidth = (int) Math.min(width, (double) height * 1.1);
        int measuredHeight = (int) ((double) measuredWidth / 1.1);
        // Three columns and four rows share the padded area. With no padding, an 880 by 800 pad
        // gives 293 by 200 px keys; the remainder of the division goes unused.
        this.keyWidth = (measuredWidth - this.getPaddingLeft() - this.getPaddingRight()) / 3;
        this.keyHeight = (measuredHeight - this.getPaddingTop() - this.getPaddingBottom()) / 4;
        Iterator iterator = this.keyViews.iterator();

        while (iterator.hasNext()) {
            DialCellView cellView = (DialCellView) iterator.next();
            // 1073741824 is MeasureSpec.EXACTLY, which forces each key to exactly the cell size.
            cellView.measure(MeasureSpec.makeMeasureSpec(this.keyWidth, 1073741824), MeasureSpec.makeMeasureSpec(this.keyHeight, 1073741824));
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Recomputes the cells from the final size, which can differ from the size onMeasure
        // chose.
        this.keyWidth = (width - this.getPaddingLeft() - this.getPaddingRight()) / 3;
        this.keyHeight = (height - this.getPaddingTop() - this.getPaddingBottom()) / 4;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the cell's click handling still runs.
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        ArrayList views = this.keyViews;
        Iterator iterator;
        DialCellView cellView;
        // Re-enabling skips -1 keys, so they stay inert as setupKeys left them.
        if (enabled) {
            iterator = views.iterator();

            while (iterator.hasNext()) {
                cellView = (DialCellView) iterator.next();
                if (cellView.getCode() != -1) {
                    cellView.setClickable(true);
                    cellView.setOnTouchListener(this);
                }
            }
        } else {
            iterator = views.iterator();

            while (iterator.hasNext()) {
                cellView = (DialCellView) iterator.next();
                // Clearing clickable blocks presses, while the click listener stays attached for a
                // later re-enable.
                cellView.setClickable(false);
                cellView.setOnTouchListener(null);
            }

        }
    }

    public void setOnDialPadListener(DialView.OnDialPadListener listener) {
        this.dialPadListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.hapticEnabled = enabled;
    }

    /**
     * Content of one key: the code reported on a press, an optional icon resource (0 means none)
     * with its tint flag, the label and sublabel, and the sort key used for shuffling.
     */
    public static final class DialItem implements Comparable {
        public int code;
        public int iconRes;
        public String label;
        public double sortKey;
        public String subLabel;
        public boolean tintIcon;

        @Override
        public final int compareTo(Object other) {
            // Orders ascending by sortKey. This is what lets Collections.sort shuffle the digits
            // when their keys are random.
            return this.sortKey > ((DialView.DialItem) other).sortKey ? 1 : -1;
        }
    }

    public interface OnDialPadListener {
        void onKeyPressed(int code);
    }
}
