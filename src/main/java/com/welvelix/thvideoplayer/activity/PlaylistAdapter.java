/*
 * Binds a playlist to a RecyclerView, one row per entry of a MediaUriProvider. For each row it
 * builds a CastState from the provider and position. A thumbnail loader fills the image, and a
 * background task on ThreadPools fills the duration. The row at selectedPosition is drawn
 * highlighted in blue with its marker views shown. Clicks go to a FileViewClickListener that gets
 * this adapter and the row's position.
 */
package com.welvelix.thvideoplayer.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core3.Logger2;
import app.core3.ThreadPools;
import app.ui.handlers.FileViewClickListener;
import app.ui.handlers.ThumbnailLoader;
import app.ui.handlers.ThumbnailRequest;
import model.CastState;
import app.player.MediaUriProvider;
import app.player.VideoUtils;
import theme.BaseColors;

import browser.web.file.ora.R;

import com.ironsource.cy_2;
import android.view.LayoutInflater;

public final class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    public interface PlaylistAdapterListener {
    }

    public final Context context;
    public final MediaUriProvider dataSource;
    /**
     * Index of the highlighted row; it is compared with the bound position on every bind.
     */
    public int selectedPosition;
    public PlaylistAdapterListener listener;

    public PlaylistAdapter(Context context, MediaUriProvider dataSource, int selectedPosition) {
        this.context = context;
        this.dataSource = dataSource;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the provider, so it must agree with the positions
        // passed to VideoUtils.buildMediaInfo.
        return dataSource.getCount();
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        CastState videoInfo = VideoUtils.buildMediaInfo(dataSource, position);
        ThumbnailLoader.load(context, videoInfo, holder.thumbnail);
        holder.nameText.setText(videoInfo.name);

        BaseColors colors = BaseColors.instance;
        colors.getClass();

        // The duration is only loaded in the background for content:// and file:// URIs
        Logger2 logger = ThumbnailLoader.logger;
        TextView durationText = holder.durationText;
        Uri videoUri = videoInfo.uri;
        // A null uri is only logged; no duration task is started and the duration view is left as
        // it is.
        if (videoUri == null) {
            logger.error("videoUri is null", null);
        } else {
            String uriString = videoUri.toString();
            // Any other scheme, such as http, hides the duration text instead of starting a load.
            if (!uriString.startsWith("content://") && !uriString.startsWith("file://")) {
                logger.debug("Uri not content:// or file://, cancel load duration");
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
                long videoId = videoInfo.id;
                durationText.setTag("uri:" + videoUri + ",id:" + videoId);
                ThumbnailRequest request = new ThumbnailRequest(durationText, videoUri, videoId);
                cy_2 loadTask = new cy_2(context, videoUri, request, 1);
                // The load runs on the shared background executor, so onBindViewHolder returns
                // without waiting for it.
                ThreadPools.backgroundExecutor.execute(loadTask);
            }
        }

        // Selected and unselected rows set every colour and visibility explicitly, because
        // recycled holders keep whatever the previous bind left.
        if (position == selectedPosition) {
            holder.selectedView.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(Color.parseColor("#4D83E7"));
            holder.durationText.setTextColor(Color.parseColor("#4D83E7"));
            holder.triangleView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
            holder.nameText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.durationText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.triangleView.setVisibility(View.GONE);
        }

        // The listener takes the adapter and position at bind time; it gets a new one on every
        // bind, so the position matches the row's current content.
        holder.rootLayout.setOnClickListener(new FileViewClickListener(this, position, 0));
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only to resolve layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.th_playlist_item, parent, false);
        return new PlaylistViewHolder(view);
    }

    /**
     * Caches each row's child views once per holder, so binding does no findViewById lookups.
     */
    public static final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView nameText;
        public final TextView durationText;
        public final ImageView triangleView;
        public final RelativeLayout rootLayout;
        public final View selectedView;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.item_thumbnail);
            nameText = itemView.findViewById(R.id.item_video_name);
            durationText = itemView.findViewById(R.id.item_video_duration);
            triangleView = itemView.findViewById(R.id.item_triangle);
            rootLayout = itemView.findViewById(R.id.rl_playlist_root);
            selectedView = itemView.findViewById(R.id.playlist_video_selected);
        }
    }
}
