/*
 * Feeds a news-only list: rows 0 to n-1 are news items and row n is a load-more footer, with no
 * header row. Binding a news row parses its publish time, sets the source-and-time line, loads the
 * cover with Glide or hides it, and sets the title. Binding the footer only records its holder.
 */
package home.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import com.applovin.impl.vb_2;
import com.bumptech.glide.Glide;

import app.weather.developer.ViewClickDispatcher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.uiutil.DateTimeUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import newsfeed.NewsItem;
import android.view.LayoutInflater;

public final class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not read inside this adapter; clicks from the footer reach it through the holder's adapter
     * field.
     */
    public NewsListActionListener header;
    /**
     * The most recently bound footer, so outside code can switch its progress, retry and end
     * views.
     */
    public NewsListLoadMoreViewHolder loadMoreHolder;
    /**
     * Callers change this list directly; the adapter reads it for the row count and binding.
     */
    public final ArrayList<NewsItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        // The one extra row is the footer, so an empty list still shows it at position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position, equal to the item count, is the footer (type 1); every earlier
        // position is a news row (type 0).
        if (position == items.size()) return 1;
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof NewsListViewHolder) {
            NewsListViewHolder newsHolder = (NewsListViewHolder) holder;
            // With no items there is nothing to show, so the holder is left as it was.
            if (items == null || items.isEmpty()) return;

            // 设置新闻内容
            NewsItem item = items.get(newsHolder.getBindingAdapterPosition());

            Context context = newsHolder.itemView.getContext();
            // 解析发布时间，解析失败时为 0
            long publishTime = 0L;
            // The pattern has no zone, so the text is read in the device's default time zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            try {
                // A ParseException leaves publishTime at 0, and that 0 is what the time text is
                // formatted from.
                Date date = format.parse(item.publishDate);
                if (date != null) {
                    publishTime = date.getTime();
                }
            } catch (ParseException e) {
            }
            // 设置第二行信息文本
            String infoText = item.source + " • " + DateTimeUtils.formatDateTimeDisplay(context, publishTime, false);
            newsHolder.infoText.setText(infoText);

            // Both an empty URL and the literal text "null" hide the cover instead of loading it.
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
        } else if (holder instanceof NewsListLoadMoreViewHolder) {
            // Binding only records the footer so it can be updated from outside.
            loadMoreHolder = (NewsListLoadMoreViewHolder) holder;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gives the footer; any other type gives the news row layout.
        if (viewType == 1) { // 加载更多（1）
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news_load, parent, false);
            return new NewsListLoadMoreViewHolder(view);
        } else {  // 新闻内容（0）
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_news, parent, false);
            return new NewsListViewHolder(view);
        }
    }

    // 内容ViewHolder
    public final class NewsListViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverImage;
        public final TextView titleText;
        public final TextView infoText;

        public NewsListViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_name);
            infoText = itemView.findViewById(R.id.v_information);
            // The row's click handler gets this holder, so it can find the clicked item by the
            // row's position.
            itemView.setOnClickListener(new vb_2(this, 4));
        }
    }

    // 添加加载更多ViewHolder
    public final class NewsListLoadMoreViewHolder extends RecyclerView.ViewHolder {
        // The retry click reaches the fragment through the adapter's header.
        public final NewsListAdapter adapter = NewsListAdapter.this;

        public final ProgressBar progressBar;
        public final ConstraintLayout retryView;
        public final ConstraintLayout endView;

        public NewsListLoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.v_progressbar);
            retryView = itemView.findViewById(R.id.v_retry);
            endView = itemView.findViewById(R.id.v_end);

            retryView.setOnClickListener(new ViewClickDispatcher(this, 3));
        }
    }

    public interface NewsListActionListener {
    }
}
