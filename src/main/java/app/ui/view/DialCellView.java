/*
 * Keypad cell that lays out centered children: a title text or an icon, plus an optional subtitle
 * tucked just under it. setTitle and setSubtitle create the child views lazily with colors from
 * the DialTheme given to setTheme, so setTheme must come first. onMeasure sizes the title text to
 * half the cell height and the subtitle text to 15% of it. onLayout shifts the main child up by
 * half the subtitle height so the pair stays roughly centered, and code is an int that is only
 * stored and returned.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

/**
 * 拨号盘按键单元格
 */
public final class DialCellView extends android.view.ViewGroup {

    public TextView titleView;

    public TextView subtitleView;

    public ImageView iconView;

    /**
     * Read when the title or subtitle view is first created, so it must be set before either
     * setter runs or the color lookup fails.
     */
    public DialTheme theme;

    public int code;

    public DialCellView(final Context context) {
        super(context);
    }

    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        int toTop = 0;
        final View subTitle = subtitleView;
        if (subTitle != null) {
            // Half the subtitle height, negated, lifts the title or icon so the combined block
            // sits near the middle.
            toTop = -(int) (subTitle.getMeasuredHeight() / 2.0);
        }
        final View title = titleView;
        int centerY = 0;
        if (title != null) {
            final int left = (width - title.getMeasuredWidth()) / 2;
            final int top = (height - title.getMeasuredHeight()) / 2 + toTop;
            final int right = title.getMeasuredWidth() + left;
            final int bottom = title.getMeasuredHeight() + top;
            // Example with a 100px tall cell, a 60px title and a 20px subtitle: toTop is -10, the
            // title spans 10 to 70, and the subtitle starts at 70 - 6 = 64 and ends at 84.
            title.layout(left, top, right, bottom);
            centerY = bottom;
        }
        // When both title and icon exist, they share the same centered box, and the icon's bottom,
        // laid out last, becomes the subtitle anchor.
        final View icon = iconView;
        if (icon != null) {
            final int left = (width - icon.getMeasuredWidth()) / 2;
            final int top = (height - icon.getMeasuredHeight()) / 2 + toTop;
            final int right = icon.getMeasuredWidth() + left;
            final int bottom = icon.getMeasuredHeight() + top;
            icon.layout(left, top, right, bottom);
            centerY = bottom;
        }
        if (subTitle != null) {
            final int left = (width - subTitle.getMeasuredWidth()) / 2;
            // The subtitle overlaps the element above it by 30% of its own height.
            final int top = centerY - (int) (subTitle.getMeasuredHeight() * .3);
            final int right = subTitle.getMeasuredWidth() + left;
            final int bottom = subTitle.getMeasuredHeight() + top;
            subTitle.layout(left, top, right, bottom);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth();
        int height = getSuggestedMinimumHeight();
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY takes the given size, and UNSPECIFIED keeps the suggested minimum.
        if (widthMode != MeasureSpec.AT_MOST) {
            if (widthMode == MeasureSpec.EXACTLY) {
                width = widthSize;
            }
        } else {
            width = Math.max(widthSize, width);
        }
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.AT_MOST) {
            if (heightMode == MeasureSpec.EXACTLY) {
                height = heightSize;
            }
        } else {
            height = Math.max(heightSize, height);
        }
        final TextView title = titleView;
        if (title != null) {
            int textSize = (int) (height * .5f);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // A spec of 0 is UNSPECIFIED with size 0, so the text measures to its own content.
            title.measure(0, 0);
        }
        final View icon = iconView;
        if (icon != null) {
            // The icon is forced to exactly half the cell's width and height.
            int widthSpec = MeasureSpec.makeMeasureSpec((int) (width * .5f), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec((int) (height * .5f), MeasureSpec.EXACTLY);
            icon.measure(widthSpec, heightSpec);
        }
        final TextView subtitle = subtitleView;
        if (subtitle != null) {
            final int textSize = (int) (height * .15f);
            subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            subtitle.measure(0, 0);
        }
        setMeasuredDimension(width, height);
    }

    public void setCode(final int code) {
        this.code = code;
    }

    public void setSubtitle(final String subtitle) {
        TextView subtitle_r = subtitleView;
        // Created only once; later calls just change the text, so the theme color and font apply
        // only at creation.
        if (subtitle_r == null) {
            subtitle_r = new TextView(getContext());
            subtitle_r.setTextColor(theme.subtitleColor);
            subtitle_r.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
            subtitle_r.setGravity(Gravity.CENTER);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitle_r.setLayoutParams(layoutParams);
            subtitleView = subtitle_r;
            addView(subtitle_r);
        }
        subtitle_r.setText(subtitle);
    }

    public void setTheme(final DialTheme theme) {
        this.theme = theme;
        setBackgroundResource(R.drawable.bg_dial_cell_select);
    }

    public void setTitle(final String title) {
        TextView title_r = titleView;
        if (title_r == null) {
            title_r = new TextView(getContext());
            title_r.setTextColor(theme.titleColor);
            title_r.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
            title_r.setGravity(Gravity.CENTER);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            title_r.setLayoutParams(layoutParams);
            titleView = title_r;
            addView(title_r);
        }
        title_r.setText(title);
    }

    public int getCode() {
        return this.code;
    }
}
