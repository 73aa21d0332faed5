/*
 * Inflates a section layout into itself and keeps two icons and two texts, which bindSection fills
 * in with one call.
 */
package ora.browser.weather.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

public class WeatherCommonSectionView extends FrameLayout {
    public final ImageView sectionIcon;
    public final TextView sectionTitle;
    public final ImageView contentIcon;
    public final TextView contentText;

    public WeatherCommonSectionView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View root = LayoutInflater.from(context).inflate(R.layout.view_weather_common_section, this);
        sectionIcon = root.findViewById(R.id.iv_section_icon);
        sectionTitle = root.findViewById(R.id.tv_section_title);
        contentIcon = root.findViewById(R.id.iv_content_icon);
        contentText = root.findViewById(R.id.tv_content_text);
    }

    /**
     * The section icon, title and content text are always set. The content icon is set and made
     * visible only when a drawable is given. A null leaves its drawable and visibility as they
     * were, including any earlier drawable.
     */
    public final void bindSection(Drawable sectionIconDrawable, String sectionTitleValue, Drawable contentIconDrawable, String contentTextValue) {
        sectionIcon.setImageDrawable(sectionIconDrawable);
        sectionTitle.setText(sectionTitleValue);
        if (contentIconDrawable != null) {
            contentIcon.setImageDrawable(contentIconDrawable);
            contentIcon.setVisibility(View.VISIBLE);
        }
        contentText.setText(contentTextValue);
    }
}
