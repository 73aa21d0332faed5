package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import browser.home.HomeView;
import com.welvelix.common.weathercore.ui.activity.WeatherDeveloperActivity;
import home.news.NewsFeedAdapter;
import ora.browser.weather.ui.activity.WeatherMainActivity;

/** Click handlers bound to a target; the type says which one. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public IndexedClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 2: {
                // The debug icon (shown only in debug builds) opens the weather developer screen.
                WeatherMainActivity activity = (WeatherMainActivity) target;
                activity.startActivity(new Intent(activity, WeatherDeveloperActivity.class));
                break;
            }
            case 3: {
                // "Retry" in the news footer asks the home view that holds the list for the next page
                // again; it also puts the footer back into its loading look.
                NewsFeedAdapter.LoadMoreViewHolder holder = (NewsFeedAdapter.LoadMoreViewHolder) target;
                ViewParent parent = holder.itemView.getParent();
                while (parent != null && !(parent instanceof HomeView)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    HomeView.refreshHotNews((HomeView) parent);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type " + type);
        }
    }
}
