/*
 * Builds the options sheet for a pressed link or image in the page, hosted by WebBrowserActivity.
 * Link options are added when the "url" argument is non-empty, and image options when "img_url" is
 * non-empty. Each row is made by addOption and gets a WebElementOptionClickListener carrying the
 * option and every argument value. That listener picks its action by the option id.
 */
package app.browser.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.DelegatingDialogFragment;

import browser.web.file.ora.R;

import java.util.ArrayList;

import ora.lib.oblebex.ui.activity.WebBrowserActivity;

public class WebElementOptionsDialog extends DelegatingDialogFragment.HostActivityDelegate<WebBrowserActivity> {
    public static final int DEFAULT_ARG = 0;

    /**
     * Inflates one row without attaching it and fills its icon and title from the option's
     * resources. It then binds the click listener and adds the row, so rows appear in call order.
     */
    public final void addOption(OptionItem option, LinearLayout container,
                                long tabId, String url, String imageUrl, String text, String pageUrl, String userAgent) {
        View item = LayoutInflater.from(container.getContext())
                .inflate(R.layout.list_item_browser_web_element_option, container, false);
        ImageView icon = item.findViewById(R.id.iv_icon);
        TextView title = item.findViewById(R.id.tv_title);

        icon.setImageResource(option.iconRes);
        title.setText(option.titleRes);

        item.setOnClickListener(new WebElementOptionClickListener(this, option, tabId, url, imageUrl, text, pageUrl, userAgent));
        container.addView(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_web_element_options, container, false);
        // Missing string keys read as null and a missing tab id reads as 0. Every value is passed
        // to each row, whether or not its option uses it.
        Bundle args = this.getArguments();
        long tabId = args.getLong("from_tab_id");
        String url = args.getString("url");
        String imageUrl = args.getString("img_url");
        String text = args.getString("text");
        String pageUrl = args.getString("web_view_current_url");
        String userAgent = args.getString("user_agent");

        // Anchor links section
        LinearLayout anchorArea = view.findViewById(R.id.v_anchor_area);
        if (!TextUtils.isEmpty(url)) {
            ArrayList<OptionItem> options = new ArrayList<>();
            options.add(new OptionItem(1, R.drawable.ic_vector_browser_add_tab, R.string.text_web_option_open_in_new_tab));
            options.add(new OptionItem(5, R.drawable.ic_vector_browser_add_incognito_tab, R.string.text_web_option_open_in_new_incognito_tab));
            options.add(new OptionItem(2, R.drawable.ic_vector_browser_copy_link, R.string.text_web_option_copy_link_address));
            // Copy-link-text is added only when the link text is non-empty, so an anchor without
            // text gets four rows instead of five.
            if (!TextUtils.isEmpty(text)) {
                options.add(new OptionItem(3, R.drawable.ic_vector_browser_copy_link_text, R.string.text_web_option_copy_link_text));
            }
            options.add(new OptionItem(4, R.drawable.ic_vector_share, R.string.text_web_option_share_link));

            for (OptionItem option : options) {
                addOption(option, anchorArea, tabId, url, imageUrl, text, pageUrl, userAgent);
            }
        }

        // Image links section
        LinearLayout imgArea = view.findViewById(R.id.v_img_area);
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList<OptionItem> options = new ArrayList<>();
            // The image ids 21 and 22 share one id switch in the click listener with the link ids,
            // so they must not collide with 1 to 5.
            options.add(new OptionItem(21, R.drawable.ic_vector_browser_open_image_in_tab, R.string.text_web_option_open_img_in_new_tab));
            options.add(new OptionItem(22, R.drawable.ic_vector_browser_download_img, R.string.text_web_option_download_img));

            for (OptionItem option : options) {
                addOption(option, imgArea, tabId, url, imageUrl, text, pageUrl, userAgent);
            }
        }

        // Hide divider when either section is missing
        if (TextUtils.isEmpty(url)) {
            view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(imageUrl)) {
            view.findViewById(R.id.v_divider).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * One option row. WebElementOptionClickListener matches id to choose the action, and iconRes
     * and titleRes are the drawable and string resources shown in the row.
     */
    public static final class OptionItem {
        public final int id;
        public final int iconRes;
        public final int titleRes;

        public OptionItem(int id, int iconRes, int titleRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }
}
