/*
 * Builds a collapsible help card whose title row shows or hides a detail section. The constructor
 * reads the title, subtitle and initial expanded state from XML attributes, inflates the layout
 * into itself and looks up the child views. Each click on the title container then flips the
 * detail section between VISIBLE and GONE and turns the arrow to match.
 */
package ora.lib.common.cast.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import browser.web.file.ora.R;

import app.eventbus.index.AttrIds;

/**
 * The arrow rotation mirrors the state: 180 degrees while the section is shown, 0 while it is
 * hidden.
 */
public class CastHelpExpandView extends LinearLayout implements View.OnClickListener {

    public final View rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View titleContainer;
    public final ImageView arrowView;
    public final View expandableLayout;

    public String titleText;
    public String subtitleText;
    /**
     * Only sets the starting state; onClick decides from the section's current visibility and
     * never updates this field.
     */
    public boolean expanded = false;
    public LayoutInflater layoutInflater;

    public CastHelpExpandView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        layoutInflater = LayoutInflater.from(context);

        if (attributeSet != null) {
            // Indices follow the order of AttrIds.tripleIds: 2 is the title, 1 the subtitle and 0
            // the expanded flag, which defaults to false.
            final TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.tripleIds);
            try {
                titleText = typedArray.getString(2);
                subtitleText = typedArray.getString(1);
                expanded = typedArray.getBoolean(0, false);
            } finally {
                // Recycled in finally so the TypedArray is returned even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }
        setOrientation(VERTICAL);

        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(getContext());
        }
        // With attachToRoot true, inflate returns the parent, so rootView is this view itself,
        // with the inflated layout as its children.
        rootView = layoutInflater.inflate(R.layout.view_cast_help, this, true);

        // findViewSafely turns an exception during lookup into null; a missing id already gives
        // null from findViewById.
        titleView = findViewSafely(R.id.title);
        subtitleView = findViewSafely(R.id.sub_title);
        expandableLayout = findViewSafely(R.id.expandable_layout);
        titleContainer = findViewSafely(R.id.title_container);
        CardView cardView = findViewSafely(R.id.card_view);
        arrowView = findViewSafely(R.id.iv_arrow);

        // A null or empty attribute leaves whatever text the layout defines.
        if (titleText != null && !titleText.isEmpty())
            titleView.setText(titleText);
        if (subtitleText != null && !subtitleText.isEmpty())
            subtitleView.setText(subtitleText);

        titleContainer.setOnClickListener(this);

        if (expanded) {
            expandableLayout.setVisibility(View.VISIBLE);
            arrowView.setRotation(180f);
        } else {
            expandableLayout.setVisibility(View.GONE);
            arrowView.setRotation(0f);
        }
    }
    public final <T extends View> T findViewSafely(int id) {
        try {
            return findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    public TextView getSubtitle() {
        return subtitleView;
    }

    @Override
    public final void onClick(View v) {
        // Guards the null that findViewSafely can return.
        if (this.expandableLayout == null) {
            return;
        }
        if (this.expandableLayout.getVisibility() == View.GONE) {
            this.expandableLayout.setVisibility(View.VISIBLE);
            this.arrowView.setRotation(180f);
        } else {
            this.expandableLayout.setVisibility(View.GONE);
            this.arrowView.setRotation(0f);
        }
    }
}
