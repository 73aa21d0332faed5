package nc;

import adapters.FileSelectionAdapter;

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

import app.core3.Logger2;
import app.recyclerview.dragselect.DragSelectTouchListener;
import model.FileEntry;
import app.device.SizeFormatter;

import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.SimpleBasePlayer;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.utils.lazy.LazyValue;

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

/** Shared callback; {@link #a} picks the behaviour of {@link #invoke}. */
public final class f0_2 implements com.google.android.exoplayer2.util.ListenerSet.Event, TitleBar.ButtonClickListener, LazyValue, ListenerSet.Event,
        WeatherListener, DragSelectTouchListener.RangeChangeListener, LockView.LockViewCallback {
    /**
     * Only invoke reads a. Each of the other callbacks casts b to its own fixed type.
     */
    public final int a;
    public final Object b;

    public f0_2(Object target, int kind) {
        a = kind;
        b = target;
    }

    @Override
    public final void onLockClicked() {
        VideoPlayerPresenter presenter = (VideoPlayerPresenter) b;
        // Flips the flag and keeps the new value in one step. The fragment's lock flag is then set
        // to match it.
        boolean locked = presenter.locked ^= true;
        View lockView = presenter.lockView;
        if (locked) {
            ((LockView) lockView).lockIcon.setImageResource(R.drawable.ic_movie_locked);
            ((ForwardingCallback) presenter.callbackHolder).fragment.locked = true;
        } else {
            ((LockView) lockView).lockIcon.setImageResource(R.drawable.ic_movie_unlocked);
            ((ForwardingCallback) presenter.callbackHolder).fragment.locked = false;
        }
        // The cover view is refreshed in both states.
        presenter.coverView.refresh();
    }

    @Override
    public final void onRangeChanged(int position, int end) {
        MediaViewActivity activity = (MediaViewActivity) b;
        Logger2 logger = MediaViewActivity.logger;
        // The range is inclusive of end. If position is greater than end, nothing happens. Select
        // mode is checked again for every position.
        for (; position <= end; position++) {
            if (activity.isSelectMode()) {
                FileSelectionAdapter adapter = activity.selectionAdapter;
                // Negative positions are skipped only in select mode. The non-select branch
                // receives them unchanged.
                if (position >= 0) {
                    // Toggle the entry's selection.
                    FileEntry entry = adapter.items.get(position);
                    AbstractCollection selected = adapter.selectedItems;
                    // An entry is removed if present and added otherwise. Payload 3 marks a
                    // deselect and 2 marks a select. The listener runs only when the set actually
                    // changed.
                    boolean removed = selected.remove(entry);
                    FileSelectionAdapter.SelectionListener listener = adapter.selectionListener;
                    if (removed) {
                        adapter.notifyItemChanged(position, Integer.valueOf(3));
                        listener.onSelectionChanged();
                    } else if (selected.add(entry)) {
                        adapter.notifyItemChanged(position, Integer.valueOf(2));
                        listener.onSelectionChanged();
                    }
                }
            } else {
                activity.fileAdapter.toggleItem(position);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        VideoViewFragment fragment = (VideoViewFragment) b;
        Logger2 logger = VideoViewFragment.LOG;
        fragment.pauseLocalPlayback();
        PlayerController controller = fragment.playManager;
        if (controller != null) {
            int index = controller.getCurrentIndex();
            MediaUriProvider playlist = fragment.getPlaylist();
            String uri = (playlist == null ? null : playlist.getUri(index)).toString();
            ArrayList list = new ArrayList<>();
            if (uri.startsWith("file://")) {
                String path = Uri.decode(uri.substring(7));
                File file = new File(path);
                list.add(new Pair(fragment.getString(R.string.detail_name), file.getName()));
                list.add(new Pair(fragment.getString(R.string.detail_path), path));
                // File.length() returns 0 for a file that does not exist.
                list.add(new Pair(fragment.getString(R.string.detail_file_size), SizeFormatter.format(1, file.length())));
                long lastModified = file.lastModified();
                String time = DateUtils.formatDateTime(fragment.requireContext(), lastModified, 21);
                list.add(new Pair(fragment.getString(R.string.create_time), time));
            } else {
                // Non-file URIs show only the path row.
                list.add(new Pair(fragment.getString(R.string.detail_path), uri));
            }
            Activity activity = fragment.getActivity();
            if (activity != null) {
                ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
                // The same listener is set on both the layer and the list.
                BlockingTouchListener touchListener = new BlockingTouchListener(fragment);
                View layer = (ViewGroup) View.inflate(fragment.requireContext(), R.layout.view_layer_detail_info, null);
                layer.setOnTouchListener(touchListener);
                ListView infoList = (ListView) layer.findViewById(R.id.lv_infos);
                infoList.setOnTouchListener(touchListener);
                infoList.setAdapter(new VideoViewFragment.DetailInfoAdapter(fragment.requireContext(), list));
                fragment.maskView = layer;
                if (content != null) {
                    content.addView(layer);
                }
                fragment.pauseLocalPlayback();
            }
        }
    }

    @Override
    public final void onWeatherLoaded(GeoRequestParams params, boolean shouldLoad) {
        WeatherMainActivity activity = (WeatherMainActivity) b;
        Logger2 logger = WeatherMainActivity.logger;
        // When shouldLoad is false, nothing happens. The loading indicator is shown before the
        // request.
        if (shouldLoad) {
            activity.showLoading();
            activity.presenterFactory.getPresenter().loadWeather(params, true);
        }
    }

    @Override
    public final Object get() {
        return io.bidmachine.c_2.b((io.bidmachine.c_2) b);
    }

    @Override
    public final void invoke(Object o) {
        // Kind 0 treats b as m2_2. Any other kind treats b as a SimpleBasePlayer.State.
        switch (a) {
            case 0:
                {
                    m2_2 value = (m2_2) b;
                    ((o2_2.c_2) o).q(value.f);
                    return;
                }
            default:
                SimpleBasePlayer.E((SimpleBasePlayer.State) b, (Player.Listener) o);
                return;
        }
    }
}
