/*
 * Routes several unrelated UI and library callbacks through one small object that holds a target
 * in this_ and a kind code in levitated. Each callback casts this_ to the type it expects, so an
 * instance only works for the callback matching the target it was built with; a mismatched target
 * throws ClassCastException. Only onClick looks at levitated: kind 6 opens a file-details dialog
 * for the video playing in a cast activity, and every other kind switches a media viewer to its
 * file view. The result, value and observer callbacks ignore the kind.
 */
package app.listeners;

import listing.ListViewBinding;

import androidx.lifecycle.Observer;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import app.device.DataCacheManager;
import app.browser.web.FileDetailsDialogFragment;
import app.core3.Logger2;
import media.picker.ItemCursor;
import media.picker.MediaItem;
import app.player.MediaUriProvider;
import com.welvelix.thvideoplayer.activity.VideoPlayManagerImpl;
import app.task2.ActionRunnable;
import cast.photo.BaseCastViewFragment;

import io.bidmachine.b1_2;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import ora.browser.filebrowser.ui.activity.CastDLNAVideoActivity;
import ora.browser.filebrowser.ui.activity.MediaViewActivity;

public final class DispatchAdapter implements ActivityResultCallback, LazyValue, TitleBar.ClickListener, Observer
{
    // Selects which behaviour the multi-purpose callbacks below perform.
    public final int levitated;
    public final Object this_;
    
    /**
     * Stores the target and the kind only; nothing is checked until a callback runs and casts the
     * target.
     */
    public DispatchAdapter(final Object this_, final int levitated) {
        this.levitated = levitated;
        this.this_ = this_;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.levitated) {
            case 6: {
                final CastDLNAVideoActivity castDLNAVideoActivity = (CastDLNAVideoActivity)this.this_;
                castDLNAVideoActivity.closeVideoFragment();
                // The video fragment is found by its "VIDEO_FRAGMENT" tag each time, so it is
                // looked up after closeVideoFragment has run.
                final BaseCastViewFragment videoFragment = (CastDLNAVideoActivity.VideoFragment)castDLNAVideoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                MediaItem mediaItem = null;
                MediaUriProvider mediaUriProvider;
                VideoPlayManagerImpl videoPlayManager;
                // If the fragment or its play manager is missing, the provider stays null and no
                // dialog is shown.
                if (videoFragment != null && (videoPlayManager = videoFragment.videoPlayManager) != null) {
                    mediaUriProvider = videoPlayManager.dataProvider;
                }
                else {
                    mediaUriProvider = null;
                }
                if (mediaUriProvider != null) {
                    // The provider must also be an ItemCursor, or this cast throws
                    // ClassCastException.
                    final ItemCursor cursor = (ItemCursor)mediaUriProvider;
                    final BaseCastViewFragment currentFragment = (CastDLNAVideoActivity.VideoFragment)castDLNAVideoActivity.getSupportFragmentManager().findFragmentByTag("VIDEO_FRAGMENT");
                    // With no fragment found the index passed is -1; otherwise it is the
                    // fragment's current video index, so the dialog describes the video now
                    // playing.
                    mediaItem = cursor.getItem(currentFragment == null ? -1 : currentFragment.getCurrentVideoIndex());
                }
                // Only show the details dialog while the activity is at least started.
                if (mediaItem != null && (castDLNAVideoActivity.getLifecycle().getCurrentState() == Lifecycle.State.STARTED || castDLNAVideoActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED)) {
                    final FileDetailsDialogFragment fileDetailsDialogFragment = new FileDetailsDialogFragment();
                    // The item goes into the shared cache under "DOWNLOADED_FILE_DATA" rather than
                    // into fragment arguments, and it is stored before the transaction is created.
                    DataCacheManager.getInstance().put(mediaItem, "DOWNLOADED_FILE_DATA");
                    final FragmentManager supportFragmentManager = castDLNAVideoActivity.getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    // The dialog is added by tag alone, with no container view.
                    transaction.add(fileDetailsDialogFragment, "FileDetailsDialogFragment");
                    // commit() only schedules the transaction, so the dialog appears after this
                    // click handler returns.
                    transaction.commit();
                }
                return;
            }
            default: {
                final MediaViewActivity mediaViewActivity = (MediaViewActivity)this.this_;
                final Logger2 logger = MediaViewActivity.LOG;
                // Acts only when the files view is not VISIBLE. A click while it is already
                // shown changes nothing.
                if (mediaViewActivity.filesView.getVisibility() != View.VISIBLE) {
                    // The mode is set before refreshViewMode() so the refresh reads File as the
                    // current mode; the current mode control is then marked selected to match.
                    mediaViewActivity.viewMode = MediaViewActivity.ViewMode.File;
                    mediaViewActivity.refreshViewMode();
                    mediaViewActivity.modeController.getCurrent().setSelected(true);
                }
                return;
            }
        }
    }
    
    @Override
    public final void onActivityResult(final Object o) {
        // The ActivityResult itself is never read; only the overlay permission as it stands now
        // decides what happens.
        final Fragment videoViewFragment = (VideoViewFragment)this.this_;
        final ActivityResult activityResult = (ActivityResult)o;
        final Logger2 logger = VideoViewFragment.LOG;
        if (Settings.canDrawOverlays(videoViewFragment.requireContext())) {
            // Posting to a new Handler on the current thread's looper runs ActionRunnable kind 3
            // after this callback has returned, not inside it.
            new Handler().post(new ActionRunnable(videoViewFragment, 3));
        }
    }
    
    // The fast-scroll thumb handler, a BidMachine value (get, kind 3) and a BidMachine player
    // listener that stood here were library internals or had no caller in the app; they are gone.

    @Override
    public final Object get() {
        // The target must be a String; each call passes it again and returns that call's result.
        return b1_2.d((String)this.this_);
    }

    @Override
    public final void onChanged(final Object o) {
        final ListViewBinding listViewBinding = (ListViewBinding)this.this_;
        // The raw list is passed to the binding unchecked and uncopied.
        final List list = (List)o;
        listViewBinding.getClass();
        // The recent apps' screen-time page shows the span's list.
        listViewBinding.showList(list);
    }
}
