/*
 * Builds a recommendation card from a StyleItem. bind picks one of two layouts by the selected
 * flag. It then fills in the title, content, icon, tinted icon background, optional progress bar
 * and action button, hiding each view whose data is empty. Finally it adds the inflated view to
 * the card. setBottomLineVisible looks up a view inside that inflated layout, so it only works
 * after bind.
 */
package app.taskresult.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.i_2;
import com.welvelix.common.ui.view.HorizontalProgressBar;

import display.model.StyleItem;

public final class MessageResultCardView extends BaseResultCardView<StyleItem> {
    public MessageResultCardView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    static {
        // NO_ICON is 0, the same value that bind's lineCount > 0 test treats as having no icon.
        int resId = 0;
        NO_ICON = resId;
    }

    public static final int NO_ICON;

    /**
     * Nothing is acquired in bind, so there is nothing to release here.
     */
    @Override // app.taskresult.ui.BaseResultCardView
    public final void destroy() {
    }


    @Override // app.taskresult.ui.BaseResultCardView
    public final void bind() {
        // setData must have been called first. A null item throws NullPointerException when
        // data.selected is read.
        StyleItem data = getData();
        View viewInflate;
        if (data.selected) {
            viewInflate = View.inflate(getContext(), R.layout.view_task_result_message_card_homepage_style, null);
        } else {
            viewInflate = View.inflate(getContext(), R.layout.view_task_result_message_card_view, null);
        }
        setCardElevation(0.0f);
        setRadius(0.0f);
        TextView textView = (TextView) viewInflate.findViewById(R.id.tv_title);
        // A null or empty title hides the view.
        if (!TextUtils.isEmpty(data.title)) {
            textView.setText(data.title);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        TextView textView2 = (TextView) viewInflate.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(data.subtitle)) {
            textView2.setText(data.subtitle);
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) viewInflate.findViewById(R.id.iv_title_icon);
        // lineCount holds a drawable resource id, which TaskResultListView fills from R.drawable.
        // Zero or a negative value hides the icon.
        if (data.lineCount > 0) {
            imageView.setImageResource(data.lineCount);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        View viewFindViewById = viewInflate.findViewById(R.id.ll_icon_bg);
        viewFindViewById.setBackgroundResource(R.drawable.bg_message_card_view_icon_bg);
        // SRC_IN keeps the background drawable's shape and replaces its colour with textColor.
        // TaskResultListView assigns textColor from its five card colours, in the order the cards
        // were picked.
        viewFindViewById.getBackground().setColorFilter(data.textColor, PorterDuff.Mode.SRC_IN);
        HorizontalProgressBar horizontalProgressBar = (HorizontalProgressBar) viewInflate.findViewById(R.id.progress_bar);
        if (data.visible) {
            horizontalProgressBar.setVisibility(View.VISIBLE);
            // width holds a percentage. For the storage card, with a total of 64 GB and 56 GB
            // used, it is 87.
            horizontalProgressBar.setProgress(data.width);
            // gravity supplies the bar's background colour and height its foreground colour. Both
            // are resolved colours, not dimensions.
            horizontalProgressBar.setBackgroundColor(data.gravity);
            horizontalProgressBar.setForegroundColor(data.height);
            // The bar's maximum of 100 matches the percentage kept in width.
            horizontalProgressBar.setMax(100);
            // The content text drops to 13sp when the bar is shown and stays at 14sp
            // when it is not.
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        } else {
            horizontalProgressBar.setVisibility(View.GONE);
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }
        Button button = (Button) viewInflate.findViewById(R.id.btn_positive);
        // fontName is the button label, and an empty label hides the button.
        if (!TextUtils.isEmpty(data.fontName)) {
            button.setText(data.fontName);
            button.setVisibility(View.VISIBLE);
            // Without a background action the button is shown but does nothing when clicked. The
            // listener is an i_2 built with this card, the item and 1.
            if (data.background != null) {
                button.setOnClickListener(new i_2(this, data, 1));
            }
        } else {
            button.setVisibility(View.GONE);
        }
        addView(viewInflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

   public void setBottomLineVisible(boolean z) {
        // bottom_line exists only after bind has added the inflated layout. Before that,
        // findViewById returns null and the calls below throw.
        View viewFindViewById = findViewById(R.id.bottom_line);
        if (z) {
            viewFindViewById.setVisibility(View.VISIBLE);
        } else {
            viewFindViewById.setVisibility(View.GONE);
        }
    }

}
