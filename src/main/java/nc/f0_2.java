/*
 * Implements four UI callbacks in one class. They are a lock toggle on the cast video player,
 * drag-selection range changes in the media view, a title bar button that lays file details over a
 * video fragment, and a weather load callback. Each callback casts the one stored target to the
 * single type it serves, and nothing else is shared between them. The caller must therefore
 * register an instance only under the callback that matches its target, or a ClassCastException
 * follows.
 */
package nc;

import adapters.FolderListAdapter;

import android.app.Activity;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import browser.web.file.ora.R;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.LockView;
import com.welvelix.thvideoplayer.activity.VideoViewFragment;

import app.recyclerview.dragselect.DragSelectTouchListener;
import model.FileEntry;
import app.device.SizeFormatter;


import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;

import weather2.GeoRequestParams;

import ora.browser.filebrowser.ui.activity.MediaViewActivity;
import ora.browser.weather.ui.activity.WeatherMainActivity;

import app.player.MediaUriProvider;
import app.player.PlayerController;
import touch.BlockingTouchListener;
import cast.photo.ForwardingCallback;
import app.cast.control.VideoPlayerPresenter;
import weather3.WeatherListener;

/** Shared callback; each callback casts {@link #b} to its own fixed type. */
public final class f0_2 implements TitleBar.ButtonClickListener,
        WeatherListener, DragSelectTouchListener.RangeChangeListener, LockView.LockViewCallback {
    /**
     * The kind the caller gave (1 video detail button, 6 cast player lock); the callbacks do not read it.
     */
    public final int a;
    /**
     * The only state any callback reads; its runtime type decides which of the four callbacks may
     * be used.
     */
    public final Object b;

    public f0_2(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final void onLockClicked() {
        VideoPlayerPresenter presenter = (VideoPlayerPresenter) b;
        // Flips the presenter's flag in place and branches on the new value; false becomes true,
        // so the locked icon is shown and the fragment is marked locked.
        boolean locked = presenter.isCoverVisibleOnly ^= true;
        View lockView = presenter.lockView;
        if (locked) {
            ((LockView) lockView).lockIcon.setImageResource(R.drawable.ic_movie_locked);
            ((ForwardingCallback) presenter.callbackHolder).fragment.isViewLocked = true;
        } else {
            ((LockView) lockView).lockIcon.setImageResource(R.drawable.ic_movie_unlocked);
            ((ForwardingCallback) presenter.callbackHolder).fragment.isViewLocked = false;
        }
        // The cover view's paused icon is refreshed in both states.
        presenter.coverView.showControls();
    }

    @Override
    public final void onRangeChanged(int position, int end) {
        MediaViewActivity activity = (MediaViewActivity) b;
        // The range is inclusive of end. If position is greater than end, nothing happens. The
        // folder level is checked again for every position.
        for (; position <= end; position++) {
            if (activity.isFoldersOnly()) {
                FolderListAdapter adapter = activity.folderAdapter;
                // Negative positions are skipped only at the folder level. The file list branch
                // receives them unchanged.
                if (position >= 0) {
                    // Toggle the entry's selection.
                    FileEntry entry = adapter.items.get(position);
                    AbstractCollection selected = adapter.selectedItems;
                    // A successful remove means the entry was selected, so it is notified with
                    // payload 3; otherwise it is added and notified with payload 2.
                    boolean removed = selected.remove(entry);
                    FolderListAdapter.Listener listener = adapter.listener;
                    if (removed) {
                        adapter.notifyItemChanged(position, Integer.valueOf(3));
                        listener.onSelectionChanged();
                    } else if (selected.add(entry)) {
                        adapter.notifyItemChanged(position, Integer.valueOf(2));
                        listener.onSelectionChanged();
                    }
                }
            } else {
                activity.fileAdapter.toggleSelectionAt(position);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        VideoViewFragment fragment = (VideoViewFragment) b;
        // Playback is paused before anything else, so it stays paused even when there is no
        // controller or no playlist.
        fragment.pauseLocalPlayback();
        PlayerController controller = fragment.playManager;
        if (controller != null) {
            int index = controller.getCurrentIndex();
            MediaUriProvider playlist = fragment.getPlaylist();
            if (playlist == null) {
                return;
            }
            String uri = playlist.getUri(index).toString();
            ArrayList list = new ArrayList<>();
            if (uri.startsWith("file://")) {
                String path = Uri.decode(uri.substring(7));
                File file = new File(path);
                list.add(new Pair(fragment.getString(R.string.detail_name), file.getName()));
                list.add(new Pair(fragment.getString(R.string.detail_path), path));
                // File.length() returns 0 for a missing file, so a size row is still built.
                list.add(new Pair(fragment.getString(R.string.detail_file_size), SizeFormatter.format(1, file.length())));
                // This is the file's last-modified time, shown under the create_time label.
                long lastModified = file.lastModified();
                String time = DateUtils.formatDateTime(fragment.requireContext(), lastModified, 21);
                list.add(new Pair(fragment.getString(R.string.create_time), time));
            } else {
                list.add(new Pair(fragment.getString(R.string.detail_path), uri));
            }
            // Without an attached activity the rows are built but nothing is shown.
            Activity activity = fragment.getActivity();
            if (activity != null) {
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                // One listener instance is set on both the layer and its list.
                BlockingTouchListener touchListener = new BlockingTouchListener(fragment);
                View layer = (ViewGroup) View.inflate(fragment.requireContext(), R.layout.view_layer_detail_info, null);
                layer.setOnTouchListener(touchListener);
                ListView infoList = (ListView) layer.findViewById(R.id.lv_infos);
                infoList.setOnTouchListener(touchListener);
                infoList.setAdapter(new VideoViewFragment.DetailInfoAdapter(fragment.requireContext(), list));
                // The layer is stored as maskView even when no content view is found and it is
                // never added.
                fragment.maskView = layer;
                if (content != null) {
                    content.addView(layer);
                }
                // Paused a second time once the detail layer has been built.
                fragment.pauseLocalPlayback();
            }
        }
    }

    @Override
    public final void onWeatherLoaded(GeoRequestParams params, boolean shouldLoad) {
        // When shouldLoad is false the params are ignored and nothing happens.
        WeatherMainActivity activity = (WeatherMainActivity) b;
        if (shouldLoad) {
            // The loading state is shown before the presenter is asked for weather, with true as
            // its second argument.
            activity.showLoading();
            activity.presenterDelegate.getPresenter().showWeatherInfo(params, true);
        }
    }

    // get (a BidMachine lazy value) and invoke (ExoPlayer / media3 listener-set events) were the SDKs' own
    // and no app code creates them.
}
