/*
 * Lets the user pick a search engine. onCreateView reads the saved engine name, then adds one row
 * per fixed engine name, each with an icon, the name and a check mark on the saved one. A row
 * click goes to SearchEngineClickListener, which saves that same name under "search_engine",
 * dismisses the dialog and posts an event.
 */
package app.browser.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.browser.core.SearchEnginePrefs;
import app.browser.util2.WebBrowserUtils;
import app.dialog.DelegatingDialogFragment;

import browser.web.file.ora.R;

/**
 * Search-engine picker dialog. Renders one row per known engine
 * (DuckDuckGo / Google / Microsoft Bing / Yahoo / Yandex), highlighting
 * the currently selected one.
 */
public class SearchEngineDialog extends DelegatingDialogFragment.HostActivityDelegate<FragmentActivity> {
    public static final int DEFAULT_ARG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_choose_search_engine, container, false);

        LinearLayout list = view.findViewById(R.id.ll_engines);
        String current = SearchEnginePrefs.getSearchEngine(view.getContext());

        // These names serve as the stored values and as the keys for the icon lookup. A changed
        // spelling here would no longer match a choice saved earlier.
        for (String engine : new String[]{"DuckDuckGo", "Google", "Microsoft Bing", "Yahoo", "Yandex"}) {
            View row = LayoutInflater.from(view.getContext())
                    .inflate(R.layout.view_browser_show_search_engine, list, false);
            ImageView icon = row.findViewById(R.id.iv_icon);
            TextView name = row.findViewById(R.id.tv_name);
            ImageView check = row.findViewById(R.id.iv_selected);

            icon.setImageResource(WebBrowserUtils.getSearchEngineIcon(engine));
            name.setText(engine);
            // Matching is exact and case-sensitive. If the saved name matches none of the five, no
            // row is checked.
            check.setVisibility(engine.equals(current) ? View.VISIBLE : View.GONE);

            row.setOnClickListener(new SearchEngineClickListener(this, engine));
            list.addView(row);
        }

        return view;
    }
}
