/*
 * Shows the current playlist in a sliding overlay attached to the activity's content view. In
 * portrait the overlay is a 400dp-tall strip along the bottom, and in other orientations it is a
 * 400dp-wide panel at the end edge. show() builds a fresh PlaylistAdapter, scrolls to the playing
 * item, slides the panel in, sets the repeat-mode icon and marks the current item through
 * setCurrentIndex. setCurrentIndex keeps the "current / total" counter and the highlighted row in
 * step. dismiss() slides the panel out the way it came in, removes the view after the animation
 * and notifies the callback immediately. The overlay consumes every touch, so nothing reaches the
 * player beneath it.
 */
package com.welvelix.thvideoplayer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.web.file.ora.R;

import app.core3.Logger2;

import app.player.MediaUriProvider;
import app.player.RepeatMode;

import app.ui.handlers.PermissionClickListener;
import app.ui.handlers.RecycleBinCallback;
import app.ui.handlers.UpgradeClickListener;

import app.device.DensityUtil;

public final class PlaylistPopupView extends FrameLayout {

    public static final Logger2 LOG = new Logger2("PlaylistPopupView");

    public final Context context;
    public final View rootView;
    public final View playlistView;
    public final RecyclerView playlistRecycler;
    public PlaylistPopupCallback callback;
    public final TextView currentPageText;
    public final TextView totalPageText;
    public final ImageButton modeButton;
    /**
     * Replaced on every show(). setCurrentIndex does nothing until show() has created an adapter.
     */
    public PlaylistAdapter adapter;
    /**
     * Drives updateModeIcon(). It is overwritten by show() and setVideoPlayRepeatMode().
     */
    public RepeatMode repeatMode = RepeatMode.RepeatList;
    public int currentIndex;

    public PlaylistPopupView(Context context) {
        super(context);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.th_view_playlist_popup, this);
        this.playlistView = this.rootView.findViewById(R.id.ll_playlist_view);
        this.playlistRecycler = (RecyclerView) this.rootView.findViewById(R.id.playlist_content);
        this.playlistRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        View maskView = this.rootView.findViewById(R.id.playlist_mask);
        maskView.setOnClickListener(new UpgradeClickListener(this, 0));
        this.currentPageText = (TextView) this.rootView.findViewById(R.id.playlist_curr_page);
        this.totalPageText = (TextView) this.rootView.findViewById(R.id.playlist_total_page);
        this.modeButton = (ImageButton) this.rootView.findViewById(R.id.playlist_mode);
        this.modeButton.setOnClickListener(new PermissionClickListener(this, 0));
        this.context = context;
    }

    public void dismiss() {
        if (getContext() == null) {
            return;
        }
        Animation animation;
        // The exit direction mirrors the entry in show(): portrait slides down, and any other
        // orientation slides to the right.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);
        } else {
            animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_right);
        }
        this.rootView.clearAnimation();
        if (animation != null) {
            this.rootView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) { }

                @Override
                public void onAnimationRepeat(Animation animation) { }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The context is checked again because the animation ends later and the view
                    // may have lost its context by then.
                    if (PlaylistPopupView.this.getContext() == null) {
                        return;
                    }
                    ((ViewGroup) ((Activity) PlaylistPopupView.this.getContext()).getWindow().findViewById(android.R.id.content)).removeView(PlaylistPopupView.this);
                }
            });
        }
        // The callback is notified before the slide-out finishes. setPlaylistCallback must have
        // been called first, because the callback is used without a null check.
        this.callback.onPlaylistDismiss();
    }

    public void updateModeIcon() {
        // Any mode other than RepeatList or RepeatSingle shows the random icon.
        if (this.repeatMode == RepeatMode.RepeatList) {
            this.modeButton.setImageResource(R.drawable.ic_video_mode_repeat_list);
        } else if (this.repeatMode == RepeatMode.RepeatSingle) {
            this.modeButton.setImageResource(R.drawable.ic_video_mode_repeat_single);
        } else {
            this.modeButton.setImageResource(R.drawable.ic_video_mode_ramdom);
        }
    }

    public void show(MediaUriProvider mediaUriProvider, int i, RepeatMode videoPlayRepeatMode) {
        ViewGroup parent = (ViewGroup) ((Activity) getContext()).getWindow().findViewById(android.R.id.content);
        ViewGroup parent2 = parent;
        View view = this;
        // Detaching first lets the addView further down work when the popup is already showing.
        parent2.removeView(view);
        RelativeLayout.LayoutParams layoutParams;
        int orientation = getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // -1 is MATCH_PARENT, and rule 12 is RelativeLayout.ALIGN_PARENT_BOTTOM, so the panel
            // spans the full width and is 400dp tall at the bottom.
            layoutParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dpToPx(400.0f));
            layoutParams.addRule(12);
        } else {
            // In landscape the panel is 400dp wide, full height and pinned to the end edge.
            layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(400.0f), -1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
        this.playlistView.setLayoutParams(layoutParams);
        PlaylistAdapter playlistAdapter = new PlaylistAdapter(this.context, mediaUriProvider, i);
        this.adapter = playlistAdapter;
        // The row-click listener wraps this popup, so each click on a row is routed through a
        // RecycleBinCallback that holds this view.
        playlistAdapter.listener = new RecycleBinCallback(this);
        this.playlistRecycler.setAdapter(playlistAdapter);
        // Scrolls so that the item at position i is visible when the panel opens.
        this.playlistRecycler.scrollToPosition(i);
        parent2.addView(view);
        Animation animation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_up);
        } else {
            animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_left);
        }
        this.rootView.clearAnimation();
        if (animation != null) {
            this.rootView.startAnimation(animation);
        }
        // The mode must be stored before updateModeIcon, which reads the field.
        this.repeatMode = videoPlayRepeatMode;
        updateModeIcon();
        // Called after the adapter is installed, because setCurrentIndex returns early while the
        // adapter is null.
        setCurrentIndex(i);
    }

    public void setCurrentIndex(int index) {
        PlaylistAdapter playlistAdapter = this.adapter;
        if (playlistAdapter == null) {
            LOG.error("mPlaylistAdapter is null", null);
            return;
        }
        this.currentIndex = index;
        // The counter is 1-based: index 0 shows "1". The total comes from the adapter's data
        // source.
        this.currentPageText.setText(String.valueOf(index + 1));
        this.totalPageText.setText(String.valueOf(this.adapter.dataSource.getCount()));
        // refresh the previously and the newly selected rows
        PlaylistAdapter adapter2 = this.adapter;
        // Both the old and the new row are redrawn. Moving from 2 to 5 redraws rows 2 and 5;
        // picking the same row redraws it twice.
        int lastPosition = adapter2.selectedPosition;
        adapter2.selectedPosition = index;
        adapter2.notifyItemChanged(lastPosition);
        this.adapter.notifyItemChanged(index);

    }

    public void setPlaylistCallback(PlaylistPopupCallback callback2) {
        this.callback = callback2;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so taps on the overlay never reach the views
        // underneath.
        return true;
    }

    public void setVideoPlayRepeatMode(RepeatMode repeatMode) {
        // Only the field changes here; the icon stays the same until updateModeIcon runs.
        this.repeatMode = repeatMode;
    }

    public interface PlaylistPopupCallback {
        void onModeClick();

        void onPlaylistDismiss();

        void onItemSelected(int index);
    }
}
