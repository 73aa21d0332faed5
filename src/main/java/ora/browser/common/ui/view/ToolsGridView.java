/*
 * Grid of feature tiles laid out in three LinearLayout rows from a layout. addFeatureItem inflates
 * a tile, tints its icon, adds it to a row at one third of the row width, attaches the shared
 * touch and click listeners, and tags it with its key and red-dot view. Each tile is also indexed
 * by key. Clicks are gated by isClicking and handed to a q9_2 runnable after a delay read from an
 * integer resource. hideRedDot finds a tile by key and hides its dot.
 */
package ora.browser.common.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import browser.web.file.ora.R;

import com.applovin.impl.q9_2;

import app.indicator.FeatureTouchListener;

import java.util.HashMap;

import compat.ColorResolver;

public class ToolsGridView extends FrameLayout {

    public static final int DEFAULT_FLAG = 0;

    public interface FeatureItemListener {

        /** A tile was tapped: the key of its feature. */
        void onFeatureItemClick(String featureKey);
    }

    public final LayoutInflater inflater;
    /**
     * Rows 0 to 2, filled from the layout; getLine maps a position to a row as pos / 3.
     */
    public final LinearLayout[] lines;

    /**
     * While true, the shared click listener ignores taps; the first tap sets it.
     */
    public boolean isClicking = false;
    public FeatureItemListener featureItemListener;
    public final FeatureTouchListener touchListener;
    public final View.OnClickListener clickListener;
    /**
     * Maps a feature key to its tile. A repeated key replaces the older map entry, but the older
     * tile stays in its row.
     */
    public final HashMap<String, View> featureItemViews;

    public ToolsGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        touchListener = new FeatureTouchListener(this);
        clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (isClicking) return;
                isClicking = true;
                // The q9_2 runnable gets 2, this listener and the tapped view, and runs after the
                // duration_resize_feature_icon_bigger delay.
                view.postDelayed(new q9_2(2, this, view),
                        view.getResources().getInteger(R.integer.duration_resize_feature_icon_bigger));
            }
        };
        featureItemViews = new HashMap<>();

        inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_tools_gridview, this);

        this.lines = new LinearLayout[3];
        this.lines[0] = rootView.findViewById(R.id.line1);
        this.lines[1] = rootView.findViewById(R.id.line2);
        this.lines[2] = rootView.findViewById(R.id.line3);
    }

    public void setFeatureItemListener(FeatureItemListener listener) {
        this.featureItemListener = listener;
    }

    public static final class FeatureItemTag {

        public View redDot;
        public String featureKey;
    }

    public final void addFeatureItem(LayoutInflater inflater, LinearLayout line,
                                     String featureKey, int iconId, int tintId, String title) {
        View view = inflater.inflate(R.layout.view_tools_feature_item, line, false);
        ImageView iconImage = view.findViewById(R.id.iv_icon);
        TextView nameText = view.findViewById(R.id.tv_feature_name);
        View redDot = view.findViewById(R.id.v_red_dot);

        Drawable iconDrawable = iconImage.getBackground();
        if (iconDrawable != null) {
            // Alpha 178 of 255 leaves the icon background about 70% opaque.
            iconDrawable.setAlpha(178);
        }

        Drawable drawable = ColorResolver.getDrawable(view.getContext(), iconId);
        drawable.setTint(ColorResolver.getColor(view.getContext(), tintId));
        iconImage.setImageDrawable(drawable);

        nameText.setText(title);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width 0 with weight 1 against a weight sum of 3 gives each tile a third of the row. For
        // example, a 1080 px row gives 360 px per tile, however many tiles are added.
        params.weight = 1F;

        line.setWeightSum(3F);
        line.addView(view, params);

        view.setOnTouchListener(touchListener);
        view.setOnClickListener(clickListener);

        FeatureItemTag tag = new FeatureItemTag();
        tag.featureKey = featureKey;
        tag.redDot = redDot;
        view.setTag(tag);
        featureItemViews.put(featureKey, view);
    }

    public final LinearLayout getLine(int pos) {
        // Positions 0 to 2 map to row 0, 3 to 5 to row 1, and 6 to 8 to row 2. Position 9 or above
        // throws ArrayIndexOutOfBoundsException. Java integer division truncates, so -1 maps to
        // row 0 but -3 gives index -1 and throws.
        return this.lines[pos / 3];
    }

    public final void hideRedDot(String featureKey) {
        View featureItemView = featureItemViews.get(featureKey);
        // An unknown key is ignored.
        if (featureItemView == null) return;

        FeatureItemTag tag = (FeatureItemTag) featureItemView.getTag();
        // GONE also removes the dot from the layout, not just from view.
        tag.redDot.setVisibility(GONE);
    }

}
