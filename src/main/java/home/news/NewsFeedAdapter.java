/*
 * Feeds the home screen RecyclerView. Row 0 is a header, rows 1 to n are news items, and row n+1
 * is a load-more footer. Binding the header sets its search box look from incognito mode and its
 * search engine icon. It then prepares pageGroups for the shortcut pager, sets the pager height,
 * and attaches a ShortcutPagerAdapter. A HeaderPageChangeListener is registered when there is more
 * than one page, and red dots show for features not opened in three days. News rows parse the
 * publish time and load the cover through Glide.
 */
package home.news;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import browser.web.file.ora.R;

import com.applovin.impl.pb_2;
import com.applovin.impl.qb_2;
import com.bumptech.glide.Glide;

import app.ui.listener.ContentClickListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.uiutil.DateTimeUtils;
import app.uiutil.HolderClickListener;

import app.ui.listener2.MultiActionClickListener;
import app.ui.listener2.DispatchClickListener;
import app.ui.listener2.ActionClickListener;
import app.ads3.DeveloperClickListener;

import app.browser.core.SearchEnginePrefs;
import app.browser.core.TabController;

import app.browser.util2.WebBrowserUtils;

import app.device.DensityUtil;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.ui.handlers.IndexedClickListener;

import compat.ColorResolver;

import newsfeed.NewsItem;

import ora.browser.webbrowser.ui.view.PageChangedView;

import app.model3.HashedKey;
import android.view.LayoutInflater;

public final class NewsFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not read by the adapter itself; ShortcutActionListener casts it to HomeView.Host to open
     * activities and navigate.
     */
    public final NewsActionListener listener;
    /**
     * Set on each header bind; the header's own code reaches its pager and indicator through this
     * field.
     */
    public HeaderViewHolder headerHolder;
    /**
     * Holds the most recently bound footer so outside code can switch its progress, retry and end
     * views.
     */
    public LoadMoreViewHolder loadMoreHolder;

    /**
     * Pages of shortcut keys, one list per pager page. Header binding skips all shortcut setup
     * while this is null, and a null entry inside a page is an extra slot added during binding.
     */
    public List<List<HashedKey>> pageGroups;
    public final ArrayList<NewsItem> items;

    public interface NewsActionListener {
    }

    public NewsFeedAdapter(NewsActionListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * The header takes position 0, so the first new item lands at the old size plus one. With 3
     * items and 2 added, positions 4 and 5 are inserted.
     */
    public final void addItems(List<NewsItem> newItems) {
        int startPos = items.size() + 1;
        items.addAll(newItems);
        notifyItemRangeInserted(startPos, newItems.size());
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the header and the load-more footer, so an empty list still shows
        // both.
        int count = items.size();
        count = count + 2;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is type 0 (header), position n+1 is type 2 (footer), and every position in
        // between is type 1 (news). With no items, position 1 is the footer.
        if (position == 0) {
            return 0;
        } else if (position == items.size() + 1) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // This must be set before the lines below, which reach the pager and indicator through
            // adapter.headerHolder, which is now this same holder.
            this.headerHolder = headerHolder;
            Context context = headerHolder.itemView.getContext();
            TabController tabController = TabController.getInstance(context);
            final boolean inIncognitoMode = tabController.inIncognitoMode;
            headerHolder.searchBox.setBackground(
                    ColorResolver.getDrawable(
                            context,
                            inIncognitoMode
                                    ? R.drawable.bg_shape_browser_home_incognito_edit_url
                                    : R.drawable.bg_shape_browser_home_edit_url));

            headerHolder.incognitoIcon.setVisibility(inIncognitoMode ? View.VISIBLE : View.GONE);
            // ViewPager2's first child is its inner RecyclerView, and turning off its overscroll
            // removes the edge glow on the first and last pages.
            View topRecyclerView = headerHolder.adapter.headerHolder.pager.getChildAt(0);
            if (topRecyclerView instanceof RecyclerView) {
                topRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            }

            // 设置搜索引擎图标
            final Context viewContext = headerHolder.searchEngineIcon.getContext();
            // The icon follows the saved search engine and is refreshed on each header bind.
            final String engine = SearchEnginePrefs.getSearchEngine(viewContext);
            headerHolder.searchEngineIcon.setImageResource(WebBrowserUtils.getSearchEngineIcon(engine));

            if (pageGroups != null) {
                // 在最后一页末尾追加一个空位，最后一页已满 8 个时先新建一页
                if (!pageGroups.isEmpty()
                        && ((List) pageGroups.get(pageGroups.size() - 1)).contains(null)) {
                } else {
                    // The null slot goes onto a fresh page when there are no pages yet or the last
                    // page already holds 8 entries. For example, pages of sizes [8] become [8, 1],
                    // and a last page of size 5 becomes 6. The contains(null) check above stops a
                    // rebind from adding a second slot.
                    if (pageGroups.isEmpty()
                            || ((List) pageGroups.get(pageGroups.size() - 1)).size() >= 8) {
                        pageGroups.add(new ArrayList<HashedKey>());
                    }
                    ((List) pageGroups.get(pageGroups.size() - 1)).add(null);
                }
                // 设置ViewPager2高度根据页面数量动态调整
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) headerHolder.adapter.headerHolder.pager.getLayoutParams();
                // After the slot step there is always at least one page, so get(0) cannot fail. A
                // single page of up to 4 entries, counting the null slot, gets 95dp and anything
                // else gets 190dp: 3 shortcuts plus the slot give 95dp, and 4 plus the slot give
                // 190dp.
                if (headerHolder.adapter.pageGroups.size() <= 1 && headerHolder.adapter.pageGroups.get(0).size() <= 4) {
                    layoutParams.height = DensityUtil.dp(95.0F);
                } else {
                    layoutParams.height = DensityUtil.dp(190.0F);
                }
                // A new pager adapter is set on every header bind, so the pages always reflect the
                // current pageGroups.
                headerHolder.adapter.headerHolder.pager.setLayoutParams(layoutParams);

                // 创建ViewPager适配器
                headerHolder.adapter.headerHolder.pager.setAdapter(new ShortcutPagerAdapter(headerHolder));

                // 如果有多页，设置ViewPager监听器
                if (headerHolder.adapter.pageGroups.size() > 1) {
                    // 显示页面指示器
                    headerHolder.adapter.headerHolder.pageIndicator.setVisibility(View.VISIBLE);

                    // 设置ViewPager监听器
                    if (headerHolder.pageChangeCallback != null) {
                        // The previous callback is removed first so that repeated header binds do
                        // not leave several listeners on the same pager.
                        headerHolder.adapter.headerHolder.pager.unregisterOnPageChangeCallback(headerHolder.pageChangeCallback);
                    }
                    headerHolder.pageChangeCallback = new HeaderPageChangeListener(headerHolder);
                    headerHolder.adapter.headerHolder.pager.registerOnPageChangeCallback(headerHolder.pageChangeCallback);
                } else {
                    // A single page needs no indicator.
                    headerHolder.adapter.headerHolder.pageIndicator.setVisibility(View.GONE);
                }

                // 超过三天未进入对应功能时显示红点
                long currentTime = System.currentTimeMillis();
                SharedPreferences shared = context.getSharedPreferences("main", Context.MODE_PRIVATE);
                // A missing key reads as 0, so the difference equals the current time and the dot
                // shows.
                long lastEnterNewsTime = shared == null ? 0 : shared.getLong("last_enter_news_show_time", 0);
                long enterNewsShowDiffTime = currentTime - lastEnterNewsTime;
                // 72 * 60 * 60 * 1000 is 259,200,000 ms, which is three days; the product fits in
                // an int.
                headerHolder.newsRedDot.setVisibility(enterNewsShowDiffTime > 72 * 60 * 60 * 1000 ? View.VISIBLE : View.GONE);

                // Each feature keeps its timestamp in its own preferences file, but the same
                // three-day rule applies.
                shared = context.getSharedPreferences("network_speed_test", Context.MODE_PRIVATE);
                long lastEnterNetWorkSpeedTestTime = shared == null ? 0 : shared.getLong("last_entered_network_speed_test_time", 0);
                long enterNetWorkSpeedTestDiffTime = currentTime - lastEnterNetWorkSpeedTestTime;
                headerHolder.speedTestRedDot.setVisibility(enterNetWorkSpeedTestDiffTime > 72 * 60 * 60 * 1000 ? View.VISIBLE : View.GONE);

                shared = context.getSharedPreferences("junk_clean", Context.MODE_PRIVATE);
                long lastCleanJunkTime = shared == null ? 0 : shared.getLong("last_clean_junk_time", 0);
                long cleanJunkDiffTime = currentTime - lastCleanJunkTime;
                headerHolder.cleanRedDot.setVisibility(cleanJunkDiffTime > 72 * 60 * 60 * 1000 ? View.VISIBLE : View.GONE);
            }
        } else if (holder instanceof NewsViewHolder) {
            NewsViewHolder newsHolder = (NewsViewHolder) holder;
            if (items != null && !items.isEmpty()) {
                // 设置新闻内容
                NewsItem item = items.get(newsHolder.getBindingAdapterPosition() - 1);

                Context context = newsHolder.itemView.getContext();
                // 解析发布时间，解析失败时为 0
                long publishTime = 0L;
                // The pattern has no zone, so the text is read in the device's default time zone.
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                try {
                    // A ParseException leaves publishTime at 0, and that 0 is what the time text
                    // is formatted from.
                    Date date = format.parse(item.publishDate);
                    if (date != null) {
                        publishTime = date.getTime();
                    }
                } catch (ParseException e) {
                }
                // 设置第二行信息文本
                String infoText = item.source + " • " + DateTimeUtils.formatDateTimeDisplay(context, publishTime, false);
                newsHolder.infoText.setText(infoText);

                // Both an empty URL and the literal text "null" hide the cover, so a recycled row
                // does not keep an old image slot.
                if (!TextUtils.isEmpty(item.coverUrl) && !"null".equals(item.coverUrl)) {
                    newsHolder.coverImage.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(item.coverUrl)
                            .transform(new CenterCrop())
                            .placeholder(R.drawable.img_vector_news_placeholder) // 默认图片
                            .into(newsHolder.coverImage);
                } else {
                    newsHolder.coverImage.setVisibility(View.GONE);
                }
                // 设置标题
                // A null title shows as "", so a recycled row keeps no earlier title.
                newsHolder.titleText.setText(item.title);
            }
        } else if (holder instanceof LoadMoreViewHolder) {
            // The footer has nothing to fill from items; binding only records the holder.
            loadMoreHolder = (LoadMoreViewHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gives the header, type 2 the footer, and any other type the news row layout.
        if (viewType == 0) { // 头部（0）
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_title, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 2) { // 加载更多（2）
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_load, parent, false);
            return new LoadMoreViewHolder(view);
        }
        // 新闻内容（1）
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false);
        return new NewsViewHolder(view);
    }

    // 头部ViewHolder
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {

        // 创建该ViewHolder的外部适配器
        public final NewsFeedAdapter adapter = NewsFeedAdapter.this;

        public final View newsRedDot;
        public final View speedTestRedDot;
        public final View cleanRedDot;
        public final ConstraintLayout searchBox;
        public final ImageView searchEngineIcon;
        public final ViewPager2 pager;
        public final PageChangedView pageIndicator;
        public final ImageView incognitoIcon;
        /**
         * The callback currently registered on this holder's pager, kept so the next bind can
         * unregister it.
         */
        private ViewPager2.OnPageChangeCallback pageChangeCallback;

        /**
         * Looks up every header view once and wires its click handlers; each listener gets this
         * holder and an int code that picks its action.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout tabNews = itemView.findViewById(R.id.v_news);
            ConstraintLayout tabNetSpeed = itemView.findViewById(R.id.v_speed_test);
            ConstraintLayout tabOptimization = itemView.findViewById(R.id.v_clean);
            ConstraintLayout tabBookmark = itemView.findViewById(R.id.v_bookmarks);
            TextView pageMore = itemView.findViewById(R.id.tv_more);
            ViewPager2 pager = itemView.findViewById(R.id.viewpage);
            this.pager = pager;
            this.pageIndicator = itemView.findViewById(R.id.v_page_change_view);
            ConstraintLayout searchBox = itemView.findViewById(R.id.v_search);
            ImageView scan = itemView.findViewById(R.id.iv_search_scan);
            this.searchEngineIcon = itemView.findViewById(R.id.iv_search_engine);
            this.incognitoIcon = itemView.findViewById(R.id.iv_incognito);
            this.newsRedDot = itemView.findViewById(R.id.v_red_dot_news);
            this.speedTestRedDot = itemView.findViewById(R.id.v_red_dot_speed_test);
            this.cleanRedDot = itemView.findViewById(R.id.v_red_dot_clean);
            this.searchBox = searchBox;

            // 设置点击事件
            searchBox.setOnClickListener(new DispatchClickListener(this, 3));
            tabNews.setOnClickListener(new ActionClickListener(this, 3));
            tabNetSpeed.setOnClickListener(new pb_2(this, 4));
            tabOptimization.setOnClickListener(new qb_2(this, 3));
            tabBookmark.setOnClickListener(new HolderClickListener(this, 1));
            pageMore.setOnClickListener(new MultiActionClickListener(this, 2));
            scan.setOnClickListener(new app.ads3.ActionClickListener(this, 5));
            searchEngineIcon.setOnClickListener(new DeveloperClickListener(this, 4));
        }
    }

    public static final class ShortcutPagerViewHolder extends RecyclerView.ViewHolder {

        /**
         * The grid that shows one page of shortcuts; ShortcutPagerAdapter gives it a layout
         * manager and adapter on each bind.
         */
        public final RecyclerView recyclerView;

        public ShortcutPagerViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    // 内容ViewHolder
    public final class NewsViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final TextView titleText;
        public final TextView infoText;

        public NewsViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.v_information);
            // The row's click handler gets this holder, so it can find the clicked item by the
            // row's position.
            itemView.setOnClickListener(new ContentClickListener(this, 2));
        }
    }

    // 添加加载更多ViewHolder
    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {

        public final ProgressBar progressBar;
        public final ConstraintLayout retryView;
        public final ConstraintLayout endView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.v_progressbar);
            retryView = itemView.findViewById(R.id.v_retry);
            endView = itemView.findViewById(R.id.v_end);

            // Retry is the only footer view with a click handler; the progress and end views are
            // only toggled from outside.
            retryView.setOnClickListener(new IndexedClickListener(this, 3));
        }
    }
}
