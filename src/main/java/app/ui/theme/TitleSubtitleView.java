/*
 * A view group that centres a title and/or an icon and places a subtitle just below them, with
 * text sizes taken from the view's measured height. setTitle and setSubtitle create their text
 * views on first use with the colours and fonts of the theme, so setTheme has to be called before
 * either. The icon view is never created here, and code is a plain integer tag with a getter and a
 * setter.
 */
package app.ui.theme;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class TitleSubtitleView extends ViewGroup {
    /**
     * Integer tag stored and returned unchanged by getCode and setCode.
     */
    public int code;
    public ImageView iconView;
    public TextView subtitleView;
    public ViewTheme theme;
    public TextView titleView;

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int offset = 0;
        int bottomEdge = 0;
        View subtitleView = this.subtitleView;
        if (subtitleView != null) {
            // Half the subtitle height is subtracted from the title's and icon's vertical centre
            // to make room for the subtitle.
            offset = -((int) (subtitleView.getMeasuredHeight() / 2.0));
        }
        TextView titleView = this.titleView;
        if (titleView != null) {
            int left = (width - titleView.getMeasuredWidth()) / 2;
            // With height 100, a 20 px subtitle and a 50 px title: top = 25 - 10 = 15 and bottom =
            // 65.
            int top = ((height - titleView.getMeasuredHeight()) / 2) + offset;
            int right = left + titleView.getMeasuredWidth();
            int bottom = top + titleView.getMeasuredHeight();
            titleView.layout(left, top, right, bottom);
            bottomEdge = bottom;
        }
        // The icon is centred the same way as the title, so the two overlap, and the icon's bottom
        // replaces the title's as the edge the subtitle hangs from.
        ImageView imageView = this.iconView;
        if (imageView != null) {
            int left = (width - imageView.getMeasuredWidth()) / 2;
            int top = ((height - imageView.getMeasuredHeight()) / 2) + offset;
            int right = left + imageView.getMeasuredWidth();
            int bottom = top + imageView.getMeasuredHeight();
            imageView.layout(left, top, right, bottom);
            bottomEdge = bottom;
        }
        if (subtitleView != null) {
            int left = (width - subtitleView.getMeasuredWidth()) / 2;
            // The subtitle starts 30% of its own height above that edge: in the example, 65 - 6 =
            // 59, slightly overlapping the title.
            int top = bottomEdge - ((int) (subtitleView.getMeasuredHeight() * 0.3));
            int right = left + subtitleView.getMeasuredWidth();
            int bottom = top + subtitleView.getMeasuredHeight();
            subtitleView.layout(left, top, right, bottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int spec = View.MeasureSpec.getSize(widthMeasureSpec);
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // AT_MOST takes the larger of the given size and the suggested minimum, and UNSPECIFIED
        // uses the minimum alone. Any other mode uses the given size.
        if (mode == View.MeasureSpec.AT_MOST) {
            width = Math.max(spec, getSuggestedMinimumWidth());
        } else if (mode == View.MeasureSpec.UNSPECIFIED) {
            width = getSuggestedMinimumWidth();
        } else {
            width = spec;
        }
        spec = View.MeasureSpec.getSize(heightMeasureSpec);
        mode = View.MeasureSpec.getMode(heightMeasureSpec);
        if (mode == View.MeasureSpec.AT_MOST) {
            height = Math.max(spec, getSuggestedMinimumHeight());
        } else if (mode == View.MeasureSpec.UNSPECIFIED) {
            height = getSuggestedMinimumHeight();
        } else {
            height = spec;
        }
        if (titleView != null) {
            // The text size is set before measuring, so the title's measured size reflects it; at
            // height 100 the title text is 50 px and the subtitle text is 15 px.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * 0.5f));
            titleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        if (iconView != null) {
            // The icon is forced to exactly half the view's width and half its height.
            iconView.measure(MeasureSpec.makeMeasureSpec((int) (width * 0.5f), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) (height * 0.5f), MeasureSpec.EXACTLY));
        }
        if (subtitleView != null) {
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * 0.15f));
            subtitleView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        }
        setMeasuredDimension(width, height);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSubtitle(String content) {
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            // Reads theme fields, so a null theme throws here on first use; later calls only
            // replace the text.
            subtitleView.setTextColor(theme.subtitleColor);
            subtitleView.setTypeface(Typeface.create(theme.subtitleFont, Typeface.NORMAL));
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(subtitleView);
        }
        subtitleView.setText(content);
    }

    public void setTheme(ViewTheme theme) {
        this.theme = theme;
        // The theme's background is applied as a drawable resource id.
        setBackgroundResource(theme.background);
    }

    public void setTitle(String content) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(theme.titleColor);
            titleView.setTypeface(Typeface.create(theme.titleFont, Typeface.NORMAL));
            titleView.setGravity(Gravity.CENTER);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(titleView);
        }
        titleView.setText(content);
    }

    public TitleSubtitleView(Context context) {
        super(context);
    }
}
