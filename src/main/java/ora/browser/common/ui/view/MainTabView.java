/*
 * Bottom tab bar with four tabs inflated from a layout. It tracks the selected position and
 * highlights one tab with the selected color, a bold label and a highlight icon. Positions map to
 * 0 web, 1 file, 2 cast and 3 tool, so cast comes before tool even though the fields list tool
 * first. setCurrentPosition selects a tab through callOnClick, so programmatic and tapped
 * selections share the same click path. Listener has no methods; the file tab casts it to
 * MultiActionCallback before calling onTabSelected.
 */
package ora.browser.common.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import browser.web.file.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import compat.ColorResolver;

import app.ads.MultiActionCallback;
import app.indicator.ActivityClickListener;
import app.indicator.DialogClickListener;
import app.indicator.NavigationClickListener;

public class MainTabView extends FrameLayout {

    /**
     * No methods. The file tab casts the listener to MultiActionCallback, so a set listener that
     * does not implement it throws ClassCastException on that tab's click.
     */
    public interface Listener {
    }

    public final ConstraintLayout webTab;
    public final ConstraintLayout fileTab;
    public final ConstraintLayout toolTab;
    public final ConstraintLayout castTab;
    public final ImageView hintIcon;
    public final TextView webLabel;
    public final TextView fileLabel;
    public final TextView toolLabel;
    public final TextView castLabel;
    public final ImageView webIcon;
    public final ImageView fileIcon;
    public final ImageView toolIcon;
    public final ImageView castIcon;
    public final LottieAnimationView hintAnimation;

    /**
     * Both colors are resolved once, at construction, and reused for every highlight.
     */
    public final int normalColor;
    public final int selectedColor;

    public Listener listener;
    /**
     * -1 means no tab is selected yet, so the first selection of any tab, even position 0, passes
     * the already-selected check.
     */
    public int currentPosition = -1;

    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0, 0);

        normalColor = ColorResolver.getColor(context, R.color.browser_content);
        selectedColor = ColorResolver.getColor(context, R.color.browser_selected_color);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates straight into this FrameLayout, so the lookups below search this view's own
        // children.
        View rootView = inflater.inflate(R.layout.view_main_tab, this);

        webTab = rootView.findViewById(R.id.v_web);
        fileTab = rootView.findViewById(R.id.v_file);
        toolTab = rootView.findViewById(R.id.v_tool);
        castTab = rootView.findViewById(R.id.v_cast);
        hintIcon = rootView.findViewById(R.id.iv_hint);
        webLabel = rootView.findViewById(R.id.tv_web);
        fileLabel = rootView.findViewById(R.id.tv_file);
        toolLabel = rootView.findViewById(R.id.tv_tool);
        castLabel = rootView.findViewById(R.id.tv_cast);
        webIcon = rootView.findViewById(R.id.iv_web);
        fileIcon = rootView.findViewById(R.id.iv_file);
        toolIcon = rootView.findViewById(R.id.iv_tool);
        castIcon = rootView.findViewById(R.id.iv_cast);
        hintAnimation = rootView.findViewById(R.id.lav_hint);

        // Tapping the tab that is already selected does nothing. The position is stored before the
        // highlight is drawn.
        // The web, cast and tool tabs tell the listener through their click dispatchers' tab cases.
        this.webTab.setOnClickListener(new ActivityClickListener(this, 0));

        // The listener is told before the highlight changes, and a null listener is skipped. For
        // example, going from position 0 to the file tab sets 1, notifies onTabSelected(1), then
        // highlights it.
        this.fileTab.setOnClickListener(v -> {
            if (currentPosition != 1) {
                currentPosition = 1;
                if (listener != null) ((MultiActionCallback) listener).onTabSelected(1);
                highlightTab(1);
            }
        });

        this.toolTab.setOnClickListener(new DialogClickListener(this, 0));

        this.castTab.setOnClickListener(new NavigationClickListener(this, 0));
    }

    public final void highlightTab(int position) {
        // Only the upper bound is checked. A negative position such as -1 still resets every tab
        // and matches no case, so nothing stays highlighted.
        if (position > 3) return;

        // reset
        webLabel.setTextColor(normalColor);
        fileLabel.setTextColor(normalColor);
        toolLabel.setTextColor(normalColor);
        castLabel.setTextColor(normalColor);
        webLabel.setTypeface(Typeface.DEFAULT);
        fileLabel.setTypeface(Typeface.DEFAULT);
        toolLabel.setTypeface(Typeface.DEFAULT);
        castLabel.setTypeface(Typeface.DEFAULT);

        webIcon.setImageResource(R.drawable.ic_vector_main_web);
        fileIcon.setImageResource(R.drawable.ic_vector_main_files);
        toolIcon.setImageResource(R.drawable.ic_vector_main_tools);
        castIcon.setImageResource(R.drawable.ic_vector_main_cast);

        // set new status
        switch (position) {
            case 0:
                webLabel.setTextColor(selectedColor);
                webLabel.setTypeface(Typeface.DEFAULT_BOLD);
                webIcon.setImageResource(R.drawable.ic_vector_main_web_highlight);
                break;

            case 1:
                fileLabel.setTextColor(selectedColor);
                fileLabel.setTypeface(Typeface.DEFAULT_BOLD);
                fileIcon.setImageResource(R.drawable.ic_vector_main_files_highlight);
                break;

            case 2:
                castLabel.setTextColor(selectedColor);
                castLabel.setTypeface(Typeface.DEFAULT_BOLD);
                castIcon.setImageResource(R.drawable.ic_vector_main_cast_highlight);
                break;

            case 3:
                toolLabel.setTextColor(selectedColor);
                toolLabel.setTypeface(Typeface.DEFAULT_BOLD);
                toolIcon.setImageResource(R.drawable.ic_vector_main_tools_highlight);
                break;
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Goes through the tab's click listener, so an already-current position is ignored and
     * listeners see the same notifications as for a tap. Values above 3 return early; negative
     * values match no case.
     */
    public void setCurrentPosition(int position) {
        if (position > 3) return;

        switch (position) {
            case 0:
                this.webTab.callOnClick();
                break;
            case 1:
                this.fileTab.callOnClick();
                break;
            case 2:
                this.castTab.callOnClick();
                break;
            case 3:
                this.toolTab.callOnClick();
                break;
        }
    }

    /**
     * Null is accepted; the file tab checks for null before notifying.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
