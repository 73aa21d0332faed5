/*
 * Builds an options sheet for a web element from its fragment arguments, with one group of link
 * options and one group of image options. Each group is filled only when its URL argument is
 * non-empty. Each option becomes a row whose click is handled by WebElementOptionClickListener,
 * which gets the option's action code and all the argument values. The action codes chosen here
 * must match the ones that listener acts on.
 */
package app.sheet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import browser.web.file.ora.R;

import java.util.ArrayList;
import java.util.Iterator;

import app.dialog.DelegatingDialogFragment;

import ora.browser.webbrowser.ui.activity.BrowserMainActivity;

public class WebElementOptionsSheet extends DelegatingDialogFragment.HostActivityDelegate<BrowserMainActivity> {
    public static final int SHEET_TYPE = 0;

    /**
     * One sheet row: an action code read by the click listener, plus the icon and title resources
     * shown for it.
     */
    public static final class OptionItem {
        public final int action;
        public final int iconRes;
        public final int titleRes;

        public OptionItem(int action, int iconRes, int titleRes) {
            this.action = action;
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }

    /**
     * currentUrl is handed to the listener as its referrer URL. Every row gets the same argument
     * values and differs only in its OptionItem.
     */
    public final void addOptionView(OptionItem optionItem, LinearLayout linearLayout, long tabId, String url, String imageUrl, String text, String currentUrl, String userAgent) {
        View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.list_item_browser_web_element_option, linearLayout, false);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_icon);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        imageView.setImageResource(optionItem.iconRes);
        textView.setText(optionItem.titleRes);
        inflate.setOnClickListener(new WebElementOptionClickListener(this, optionItem, tabId, url, imageUrl, text, currentUrl, userAgent));
        linearLayout.addView(inflate);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.sheet_browser_web_element_options, viewGroup, false);
        Bundle arguments = getArguments();
        long tabId = arguments.getLong("from_tab_id");
        String url = arguments.getString("url");
        String imageUrl = arguments.getString("img_url");
        String text = arguments.getString("text");
        String currentUrl = arguments.getString("web_view_current_url");
        // Missing keys read as 0, null or false, so with no url and no img_url both groups stay
        // empty.
        boolean incognito = arguments.getBoolean("incognito");
        String userAgent = arguments.getString("user_agent");
        LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.v_anchor_area);
        // The link group runs in this order: open in new tab, optionally incognito, copy link,
        // optionally copy text, share. For example, a non-empty url with incognito true and empty
        // text gives codes 1, 2 and 4.
        if (!TextUtils.isEmpty(url)) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new OptionItem(1, R.drawable.ic_vector_browser_add_tab, R.string.text_web_option_open_in_new_tab));
            // The incognito-tab option is left out when the incognito argument is true.
            if (!incognito) {
                arrayList.add(new OptionItem(5, R.drawable.ic_vector_browser_add_incognito_tab, R.string.text_web_option_open_in_new_incognito_tab));
            }
            arrayList.add(new OptionItem(2, R.drawable.ic_vector_browser_copy_link, R.string.text_web_option_copy_link_address));
            if (!TextUtils.isEmpty(text)) {
                arrayList.add(new OptionItem(3, R.drawable.ic_vector_browser_copy_link_text, R.string.text_web_option_copy_link_text));
            }
            arrayList.add(new OptionItem(4, R.drawable.ic_vector_share, R.string.text_web_option_share_link));
            // Rows are added in list order, so the order built above is the order on screen.
            Iterator it = arrayList.iterator();
            while (true) {
                if (it.hasNext()) {
                    addOptionView((OptionItem) it.next(), linearLayout, tabId, url, imageUrl, text, currentUrl, userAgent);
                } else {
                    break;
                }
            }
        }
        LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.v_img_area);
        // When img_url is non-empty, the image group always has the same two rows, codes 21 and
        // 22.
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList arrayList2 = new ArrayList();
            arrayList2.add(new OptionItem(21, R.drawable.ic_vector_browser_open_image_in_tab, R.string.text_web_option_open_img_in_new_tab));
            arrayList2.add(new OptionItem(22, R.drawable.ic_vector_browser_download_img, R.string.text_web_option_download_img));
            Iterator it2 = arrayList2.iterator();
            while (true) {
                if (it2.hasNext()) {
                    addOptionView((OptionItem) it2.next(), linearLayout2, tabId, url, imageUrl, text, currentUrl, userAgent);
                } else {
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(imageUrl)) {
            // The divider shows only when both groups are present; an image with no link hides it.
            inflate.findViewById(R.id.v_divider).setVisibility(View.GONE);
        }
        return inflate;
    }
}
