package app.listeners;

import androidx.core.math.MathUtils;

import android.graphics.Rect;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import app.device.DataCacheManager;
import app.browser.web.FileDetailsDialogFragment;
import fastscroll.FastScroller;
import fastscroll.RecyclerViewScrollTarget;
import listing.ListViewBinding;
import listing.SubmitListTask;
import app.core3.Logger2;
import media.picker.ItemCursor;
import media.picker.MediaItem;
import app.player.MediaUriProvider;
import app.player.PlayerController;
import app.task2.ActionRunnable;
import videoui.BaseVideoFragment;

import io.bidmachine.b1_2;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import ora.browser.filebrowser.ui.activity.CastDLNAVideoActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

/**
 * One instance serves several callback interfaces. levitated picks the branch in onClick and get,
 * and this_ is cast to whatever each callback expects. Pairing a value with the wrong object fails
 * with ClassCastException.
 */
public final class DispatchAdapter implements ActivityResultCallback, LazyValue, ListenerSet.Event, TitleBar.ClickListener, Observer
{
    // Selects which behaviour the multi-purpose callbacks below perform.
    public final int levitated;
    public final Object this_;
    
    public DispatchAdapter(final Object this_, final int levitated) {
        this.levitated = levitated;
        this.this_ = this_;
    }
    
    @Override
    public final void onClick(final View view) {
        // 6 expects a CastDLNAVideoActivity; every other value expects a MediaViewActivity.
        switch (this.levitated) {
            case 6: {
                final CastDLNAVideoActivity castDLNAVideoActivity = (CastDLNAVideoActivity)this.this_;
                final int initialIndex = CastDLNAVideoActivity.INITIAL_INDEX;
                // Closing happens before the lookup. If no fragment tagged "VIDEO_FRAGMENT" or no
                // player is found, no dialog is shown.
                castDLNAVideoActivity.closeVideoFragment();
                final BaseVideoFragment videoFragment = (CastDLNAVideoActivity.VideoFragment)castDLNAVideoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                MediaItem mediaItem = null;
                MediaUriProvider mediaUriProvider;
                PlayerController videoPlayManager;
                if (videoFragment != null && (videoPlayManager = videoFragment.videoPlayManager) != null) {
                    mediaUriProvider = videoPlayManager.mediaUriProvider;
                }
                else {
                    mediaUriProvider = null;
                }
                if (mediaUriProvider != null) {
                    final ItemCursor cursor = (ItemCursor)mediaUriProvider;
                    final BaseVideoFragment currentFragment = (CastDLNAVideoActivity.VideoFragment)castDLNAVideoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                    // Index -1 is used when the fragment is gone by this second lookup.
                    mediaItem = cursor.getItem(currentFragment == null ? -1 : currentFragment.getCurrentVideoIndex());
                }
                // Only show the details dialog while the activity is at least started.
                if (mediaItem != null && (castDLNAVideoActivity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED || castDLNAVideoActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
                    final FileDetailsDialogFragment fileDetailsDialogFragment = new FileDetailsDialogFragment();
                    // The item is stored under "DOWNLOADED_FILE_DATA" before the dialog fragment
                    // is added.
                    DataCacheManager.getInstance().put(mediaItem, "DOWNLOADED_FILE_DATA");
                    final FragmentManager supportFragmentManager = castDLNAVideoActivity.getSupportFragmentManager();
                    // Throws NullPointerException here if the manager is null.
                    supportFragmentManager.getClass();
                    final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(fileDetailsDialogFragment, "FileDetailsDialogFragment");
                    transaction.commit();
                }
                return;
            }
            default: {
                final MediaViewActivity mediaViewActivity = (MediaViewActivity)this.this_;
                final Logger2 logger = MediaViewActivity.LOGGER;
                // Acts only when the files view is not VISIBLE (0). A click while it is already
                // shown changes nothing.
                if (mediaViewActivity.filesView.getVisibility() != 0) {
                    mediaViewActivity.viewMode = MediaViewActivity.ViewMode.File;
                    mediaViewActivity.refreshViewMode();
                    mediaViewActivity.modeController.getCurrent().setSelected(true);
                }
                return;
            }
        }
    }
    
    @Override
    public final void onChanged(final Object o) {
        final ListViewBinding listViewBinding = (ListViewBinding)this.this_;
        final List list = (List)o;
        final int initMarker = ListViewBinding.INIT_MARKER;
        listViewBinding.getClass();
        // The list is handed to a SubmitListTask rather than applied here. this_ must be a
        // ListViewBinding whatever levitated holds.
        listViewBinding.execute(new SubmitListTask(listViewBinding, list));
    }
    
    @Override
    public final void onActivityResult(final Object o) {
        final Fragment videoViewFragment = (VideoViewFragment)this.this_;
        final ActivityResult activityResult = (ActivityResult)o;
        final Logger2 logger = VideoViewFragment.LOGGER;
        // The result itself is not read; only whether overlay permission is now granted decides
        // the follow-up.
        if (Settings.canDrawOverlays(videoViewFragment.requireContext())) {
            // Runs after this callback returns. new Handler() binds to the calling thread's
            // Looper.
            new Handler().post(new ActionRunnable(videoViewFragment, 3));
        }
    }
    
    // Handles touches on the fast-scroll thumb; returns whether a drag is in progress.
    public final boolean onTouchScroll(final Object o) {
        final FastScroller fastScroller = (FastScroller)this.this_;
        final MotionEvent motionEvent = (MotionEvent)o;
        boolean dragging = false;
        // While the scroller is disabled no event is handled and false is returned.
        if (fastScroller.enabled) {
            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            fastScroller.getInsets();
            final View targetView = fastScroller.targetView;
            switch (motionEvent.getAction()) {
                // ACTION_DOWN starts a drag only when the touch lands on the thumb.
                case 0: {
                    final View thumbView = fastScroller.thumbView;
                    // Only a visible thumb can be grabbed. A touch while it is faded out starts no
                    // drag.
                    if (thumbView.getAlpha() > 0.0f) {
                        final int scrollX = targetView.getScrollX();
                        final int scrollY = targetView.getScrollY();
                        // The thumb bounds are shifted by the target view's scroll so they can be
                        // compared with the touch coordinates.
                        if (fastScroller.isInRange(x, thumbView.getLeft() - scrollX, thumbView.getRight() - scrollX, targetView.getWidth())
                                && fastScroller.isInRange(y, thumbView.getTop() - scrollY, thumbView.getBottom() - scrollY, targetView.getHeight())) {
                            // The down position and the thumb offset at that moment are the base
                            // for every following move.
                            fastScroller.downY = y;
                            fastScroller.dragStartOffset = fastScroller.thumbOffset;
                            fastScroller.setDragging(true);
                        }
                    }
                    break;
                }
                // ACTION_CANCEL and ACTION_UP both end the drag.
                case 3:
                case 1: {
                    fastScroller.setDragging(false);
                    break;
                }
                // ACTION_MOVE has an effect only while a drag is in progress.
                case 2: {
                    if (fastScroller.dragging) {
                        // The offset is relative to where the drag began. With dragStartOffset
                        // 100, downY 300 and y 350 it becomes 150.
                        final int offset = fastScroller.dragStartOffset + (int)(y - fastScroller.downY);
                        final Rect insets = fastScroller.getInsets();
                        // The usable track leaves out the insets and the thumb itself. A 1000 px
                        // view with insets of 20 and 30 and a 50 px thumb gives 900, so an offset
                        // of 150 maps to a fraction of about 0.167.
                        final int trackLength = targetView.getHeight() - insets.top - insets.bottom - fastScroller.thumbHeight;
                        // Clamping keeps the fraction between 0 and 1 even when the finger moves
                        // past either end of the track.
                        final float fraction = (float)MathUtils.clamp(offset, 0, trackLength) / trackLength;
                        final RecyclerViewScrollTarget scrollTarget = (RecyclerViewScrollTarget)fastScroller.scrollTarget;
                        final RecyclerView recyclerView = scrollTarget.recyclerView;
                        // Any running fling is stopped first so it cannot move the list away from
                        // the dragged position.
                        recyclerView.stopScroll();
                        if (scrollTarget.fixedItemHeight) {
                            // Convert the thumb fraction to a pixel offset, then to a position plus remainder.
                            final int scrollOffset = (int)((recyclerView.computeVerticalScrollRange() - recyclerView.getHeight()) * fraction) - recyclerView.getPaddingTop();
                            int itemHeight;
                            if (recyclerView.getChildCount() == 0) {
                                itemHeight = 0;
                            }
                            else {
                                final View child = recyclerView.getChildAt(0);
                                final Rect childBounds = scrollTarget.childBounds;
                                recyclerView.getDecoratedBoundsWithMargins(child, childBounds);
                                itemHeight = childBounds.height();
                            }
                            // This splits the offset into whole rows of itemHeight plus a
                            // remainder. An offset of 1050 with 200 px items gives row 5 and
                            // itemOffset -50.
                            final int max = Math.max(0, scrollOffset / itemHeight);
                            final int itemOffset = itemHeight * max - scrollOffset;
                            final LinearLayoutManager layoutManager = scrollTarget.getLinearLayoutManager();
                            if (layoutManager != null) {
                                // For a GridLayoutManager the row count is first multiplied by its
                                // span count. The top padding is taken off the offset in both cases.
                                layoutManager.scrollToPositionWithOffset(layoutManager instanceof GridLayoutManager
                                        ? max * ((GridLayoutManager)layoutManager).getSpanCount() : max, itemOffset - recyclerView.getPaddingTop());
                            }
                        }
                        else {
                            final LinearLayoutManager layoutManager = scrollTarget.getLinearLayoutManager();
                            if (layoutManager != null) {
                                // A fraction at or below 0 (thumb at the top) goes to the first
                                // item with no offset.
                                if (fraction <= 0.0f) {
                                    layoutManager.scrollToPositionWithOffset(0, 0);
                                }
                                else {
                                    final RecyclerView.LayoutManager itemLayoutManager = scrollTarget.getLinearLayoutManager();
                                    int itemCount;
                                    if (itemLayoutManager == null) {
                                        itemCount = 0;
                                    }
                                    else {
                                        itemCount = itemLayoutManager.getItemCount();
                                    }
                                    // A fraction of 1 or more goes straight to the last item.
                                    // Otherwise the index is scaled by the share of the range that
                                    // can actually scroll. For example, 100 items, fraction 0.5,
                                    // range 5000 and height 1000 give round(100 × 0.5 × 4000 /
                                    // 5000) = 40. The result is then clamped to the item index
                                    // range.
                                    layoutManager.scrollToPositionWithOffset(MathUtils.clamp(fraction >= 1.0f ? itemCount - 1
                                            : Math.round(itemCount * fraction * (recyclerView.computeVerticalScrollRange() - recyclerView.getHeight())
                                            / recyclerView.computeVerticalScrollRange()), 0, itemCount - 1), -recyclerView.getPaddingTop());
                                }
                            }
                        }
                    }
                    break;
                }
            }
            // This is read after the event is handled, so a DOWN on the thumb already reports
            // true.
            dragging = fastScroller.dragging;
        }
        return dragging;
    }
    
    @Override
    public final Object get() {
        // 3 expects an io.bidmachine.c_2; any other value treats this_ as a String.
        switch (this.levitated) {
            default: {
                return b1_2.d((String)this.this_);
            }
            case 3: {
                return io.bidmachine.c_2.f((io.bidmachine.c_2)this.this_);
            }
        }
    }
    
    @Override
    public final void invoke(final Object o) {
        SimpleBasePlayer.x((SimpleBasePlayer.State)this.this_, (Player.Listener)o);
    }
}
