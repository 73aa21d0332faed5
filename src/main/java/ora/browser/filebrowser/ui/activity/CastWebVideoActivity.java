/*
 * Casts a list of local video or audio files to a remote player through a presenter, with play,
 * pause, skip, seek, volume, stop, list and play-mode controls. start() parks the file list in a
 * shared cache and puts only the index and type in the intent. onCreate either reads that cached
 * list or, on a "takeover" launch, restores list, order, position, type and mode from the
 * FileBrowserState singleton, which the screen then keeps updated as these change. playOrder maps
 * play positions to fileList indexes, and currentIndex is a position in playOrder. Most player
 * callbacks hand their work to the main-looper handler as runnables.
 */
package ora.browser.filebrowser.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import browser.web.file.ora.R;

import com.applovin.impl.fa_2;
import com.applovin.impl.p9_2;
import com.applovin.impl.sd_2;
import com.applovin.impl.sdk.ad.j_2;
import com.applovin.impl.td_2;
import com.applovin.impl.wd_2;
import com.google.android.material.datepicker.r_2;
import com.welvelix.common.ui.view.TitleBar;

import app.core3.Logger2;
import app.core3.ThreadPools;
import app.device.AndroidUtils;
import app.device.DataCacheManager;
import app.device.SizeFormatter;
import app.base.BaseActivity;
import app.cast.control.WebMediaController;
import files.FileBrowserState;
import app.files.home.CastListFragment;
import adapters.CastFileAdapter;
import app.indicator.ActivityClickListener;
import app.indicator.DialogClickListener;
import app.indicator.NavigationClickListener;
import app.ui.listener.ActionClickListener;
import castui.CastMode;
import app.ui.listener.CastProgressRunnable;
import app.ui.listener.CastTimeUpdateRunnable;
import app.ui.listener.CastWebVideoSeekListener;
import app.ui.listener.DismissDialogClickListener;
import app.ui.listener.ToolbarClickListener;
import app.ui.listener.ViewClickListener;
import app.ads5.AnalyticsScreen;
import analytics.AnalyticsTracker;
import app.ui6.DialogDismissListener;
import app.ui6.FragmentClickListener;
import listeners.MuteClickListener;
import tasks.PlayStateRunnable;
import contract.CastWebVideoPresenterApi;
import contract.CastWebVideoView;
import mvp.PresenterBinding;
import compat.ColorResolver;
import model.FileItem;
import casting.CastTypeHelper;

import ora.browser.filebrowser.ui.presenter.CastWebVideoPresenter;
import ora.browser.filebrowser.ui.view.CastSeekBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@PresenterBinding(CastWebVideoPresenter.class)
public class CastWebVideoActivity extends BaseActivity<CastWebVideoPresenterApi> implements CastWebVideoView, AnalyticsScreen, CastListFragment.CastFileHost {
    public static final Logger2 LOG = new Logger2("CastWebVideoActivity");

    /**
     * Files being cast. A fresh launch replaces this with the cached list; a takeover adds the
     * list saved in FileBrowserState.
     */
    public List<FileItem> fileList = new ArrayList<>();
    /**
     * A position in playOrder, not an index into fileList;
     * fileList.get(playOrder.get(currentIndex)) is the current file.
     */
    public int currentIndex = 0;
    public ImageView ivMode;
    public TitleBar titleBar;
    /**
     * Holds the current item's duration, not a position. It is set from FileItem.duration (divided
     * by 1000 for the label) or from onDurationChanged's value times 1000.
     */
    public long playPosition;
    /**
     * Order of play as fileList indexes. It starts as 0..n-1 when nothing is restored, is shuffled
     * in Random mode and sorted ascending otherwise, and is copied into FileBrowserState.indexes
     * whenever it changes.
     */
    public final ArrayList<Integer> playOrder = new ArrayList<>();
    /**
     * 1 for type name "Video", 2 for "Audio"; any other name leaves 0. It is passed to the
     * presenter with every load.
     */
    public int mediaType;

    public CastSeekBar seekBar;
    public ImageButton previousButton;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public View stopContainer;
    public View listContainer;
    public View modeContainer;
    public View muteContainer;
    public View increaseContainer;
    public View reduceContainer;
    public TextView currentTimeView;
    public ImageButton nextButton;
    public TextView durationView;
    public View rewindContainer;
    public View forwardContainer;

    /**
     * Handler on the main looper; player callbacks post runnables here so their work runs on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public CastMode playMode = CastMode.List;
    /**
     * Cleared when the player reports a stop and set again when playback starts.
     */
    public boolean isActive = true;

    /**
     * The list goes through DataCacheManager under the key onCreate reads, not through the intent.
     * The type travels as its name, which onCreate maps back to mediaType.
     * overridePendingTransition(0, 0) turns off the opening animation.
     */
    public static void start(Activity activity, List<FileItem> castingList, int position, int type) {
        DataCacheManager.getInstance().put(castingList, "casting_activity_video");
        Intent intent = new Intent(activity, CastWebVideoActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("type", CastTypeHelper.toTypeName(type));
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_casting_video);
        TitleBar.j_2 titleFuncion = new TitleBar.j_2();
        titleFuncion.d = new TitleBar.b_2(R.drawable.ic_vector_casting_video_title);
        titleFuncion.j = new com.applovin.impl.sdk.ad.i_2(this);

        TitleBar.j_2 helpFuction = new TitleBar.j_2();
        helpFuction.d = new TitleBar.b_2(R.drawable.ic_vector_casting_video_help);
        helpFuction.j = new j_2(this);

        titleBar = findViewById(R.id.v_title_bar);
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.g(R.string.cast);
        configure.i(Typeface.DEFAULT_BOLD);
        configure.a(titleFuncion);
        configure.a(helpFuction);
        configure.this$0.m_2 = Color.WHITE;
        configure.this$0.i = getColor(R.color.cast_video_background);
        configure.this$0.j = Color.WHITE;
        configure.k(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 0));
        configure.b();
        AndroidUtils.setNavigationBarColor(getWindow(), ColorResolver.getColor(this, R.color.cast_video_background), false);
        AndroidUtils.setStatusBarColor(getWindow(), getColor(R.color.cast_video_background));
        AndroidUtils.setLightStatusBar(getWindow(), false);

        previousButton = findViewById(R.id.btn_previous);
        playButton = findViewById(R.id.btn_play);
        pauseButton = findViewById(R.id.btn_pause);
        nextButton = findViewById(R.id.btn_next);
        seekBar = findViewById(R.id.fw_progress);
        stopContainer = findViewById(R.id.rl_stop_container);
        listContainer = findViewById(R.id.rl_list_container);
        modeContainer = findViewById(R.id.rl_mode_container);
        ivMode = findViewById(R.id.iv_mode);
        muteContainer = findViewById(R.id.rl_mute_container);
        increaseContainer = findViewById(R.id.rl_increase_container);
        reduceContainer = findViewById(R.id.rl_reduce_container);
        currentTimeView = findViewById(R.id.tv_current_time);
        durationView = findViewById(R.id.tv_duration);
        rewindContainer = findViewById(R.id.rl_rewind_container);
        forwardContainer = findViewById(R.id.rl_forward_container);

        // Seek progress uses a 0–100 scale.
        seekBar.setMax(100);

        previousButton.setOnClickListener(new ActivityClickListener(this, 1));
        playButton.setOnClickListener(new NavigationClickListener(this, 1));
        pauseButton.setOnClickListener(new p9_2(this, 1));
        nextButton.setOnClickListener(new com.facebook.login.g_2(this, 1));
        stopContainer.setOnClickListener(new ToolbarClickListener(this, 0));
        listContainer.setOnClickListener(new app.ui.listener.ActivityClickListener(this, 0));
        modeContainer.setOnClickListener(new ViewClickListener(this, 0));
        muteContainer.setOnClickListener(new MuteClickListener(this, 1));
        increaseContainer.setOnClickListener(new FragmentClickListener(this, 1));
        reduceContainer.setOnClickListener(new DialogDismissListener(this, 1));
        rewindContainer.setOnClickListener(new r_2(this, 3));
        forwardContainer.setOnClickListener(new DialogClickListener(this, 1));

        Intent intent = getIntent();
        currentIndex = 0;
        // With no intent there is nothing to cast, so the shared state is reset and the screen
        // closes.
        if (intent == null) {
            FileBrowserState.getInstance().reset();
            finish();
        } else {
            String type;
            // A takeover launch restores everything from FileBrowserState instead of reading the
            // intent and the cache.
            boolean takeover = intent.getBooleanExtra("takeover", false);
            // indexes aliases the playOrder field, so adding to it fills the activity's order.
            ArrayList<Integer> indexes = playOrder;

            if (takeover) {
                currentIndex = FileBrowserState.getInstance().index;
                indexes.addAll(FileBrowserState.getInstance().indexes);
                type = CastTypeHelper.toTypeName(FileBrowserState.getInstance().type);
                fileList.addAll(FileBrowserState.getInstance().fileList);
                playMode = FileBrowserState.getInstance().castMode;
                // Shows the icon for the restored mode; any mode outside the three cases gets the
                // list icon.
                int castMode;
                switch (playMode) {
                    case List:
                    default:
                        castMode = R.drawable.ic_vector_cast_mode_list;
                        break;
                    case Single:
                        castMode = R.drawable.ic_vector_cast_mode_single;
                        break;
                    case Random:
                        castMode = R.drawable.ic_vector_cast_mode_shuffle;
                        break;
                }
                ivMode.setImageResource(castMode);
            } else {
                // Position defaults to 0 when the extra is absent. A missing type or a missing
                // cached list closes the screen.
                currentIndex = intent.getIntExtra("index", 0);
                type = intent.getStringExtra("type");
                if (type == null) {
                    FileBrowserState.getInstance().reset();
                    finish();
                    return;
                }

                fileList = (List<FileItem>) DataCacheManager.getInstance().get("casting_activity_video");
                // The list is gone when the app's process ended in between; nothing is left to play.
                if (fileList == null) {
                    FileBrowserState.getInstance().reset();
                    finish();
                    return;
                }
            }

            if (type.equals("Video")) {
                mediaType = 1;
            } else if (type.equals("Audio")) {
                mediaType = 2;
            }

            int itemCount = fileList.size();
            // On a fresh launch playOrder is still empty, so it becomes the identity order; for
            // example, 3 files give [0, 1, 2]. indexes cannot be null because it aliases a final,
            // initialized field.
            if (indexes == null || indexes.isEmpty()) {
                for (int i = 0; i < itemCount; i++) {
                    indexes.add(i);
                }
            }

            // Publishes the resolved order, list, position and type so that a later takeover
            // launch can restore them.
            FileBrowserState.getInstance().indexes.clear();
            FileBrowserState.getInstance().indexes.addAll(indexes);

            FileBrowserState.getInstance().fileList.clear();
            FileBrowserState.getInstance().fileList.addAll(fileList);
            FileBrowserState.getInstance().index = currentIndex;
            FileBrowserState.getInstance().type = mediaType;

            ThreadPools.highPriorityPool.execute(new sd_2(this, 2));
            presenterHolder.getPresenter().registerPlayerListener();
            seekBar.setOnSeekBarChangeListener(new CastWebVideoSeekListener(this));

            // fileList must be non-empty and currentIndex within playOrder here; otherwise get
            // throws.
            FileItem fileItem = fileList.get(indexes.get(currentIndex));
            setTitle(fileItem.file.getName());
            HashMap<String, String> params = new HashMap<>();
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            // The analytics "from" value is "bottom view" for a takeover and "file pick"
            // otherwise.
            params.put("from", takeover ? "bottom view" : "file pick");
            tracker.trackEvent("ACT_StartWebVideoCast", params);

            // A fresh launch loads the file and shows its stored duration right away. A takeover
            // reloads nothing and only brings the play/pause state in line with the saved one.
            if (!takeover) {
                loadMedia(Uri.fromFile(fileItem.file).toString());
                playPosition = fileItem.duration;
                durationView.setText(SizeFormatter.formatDuration(playPosition / 1000));
            } else {
                // Ordinal 0 is shown as playing and 1 as paused; any other ordinal leaves the
                // controls as they are.
                switch (FileBrowserState.getInstance().playState.ordinal()) {
                    case 0:
                        this.onPlayingChanged(true);
                        break;
                    case 1:
                        this.onPlayingChanged(false);
                        break;
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate took the list out of the cache; a recreated screen (the phone turned) reads it again.
        DataCacheManager.getInstance().put(fileList, "casting_activity_video");
    }


    /**
     * Each new item resets the seek bar, is loaded with the current mediaType, and cancels and
     * then restarts the presenter's position timer.
     */
    public void loadMedia(String url) {
        seekBar.setProgress(0);
        presenterHolder.getPresenter().loadUrl(url, mediaType);
        presenterHolder.getPresenter().cancelPositionTimer();
        presenterHolder.getPresenter().startPositionTimer();
    }

    /**
     * The reported duration is stored times 1000, so 90.5 becomes 90500. This matches the scale of
     * FileItem.duration, which is divided by 1000 before formatting.
     */
    @Override
    public void onDurationChanged(float duration) {
        playPosition = (long) (duration * 1000.0f);
        handler.post(new CastTimeUpdateRunnable(this, duration));
        LOG.info("媒体时长: " + WebMediaController.formatTime(duration));
    }

    @Override
    public void onProgressChanged(float progress) {
        handler.post(new CastProgressRunnable(this, progress));
    }

    /**
     * Each play-state change also asks the presenter for the duration, so a new duration report
     * can follow.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        presenterHolder.getPresenter().getDuration();
        handler.post(new PlayStateRunnable(1, this, playing));
    }

    @Override
    public void onPlayStarted() {
        isActive = true;
        handler.post(new td_2(this, 3));
    }

    @Override
    public void onPlayStopped() {
        isActive = false;
    }

    /**
     * Moves on with one runnable unless the mode is Single or the list holds one file; in those
     * cases a different runnable is posted instead.
     */
    @Override
    public void onMediaCompleted() {
        LOG.info("媒体播放结束");
        if (playMode != CastMode.Single && fileList.size() != 1) {
            handler.post(new fa_2(this, 7));
        } else {
            handler.post(new wd_2(this, 2));
        }
    }

    /**
     * Advances one position in playOrder and wraps to position 0 after the last. With 3 files at
     * position 2, the next position is 0. Both branches update the duration label, the media, the
     * title and the list highlight.
     */
    public void playNext() {
        List<FileItem> fileList = this.fileList;
        int nextIndex = currentIndex + 1;
        ArrayList<Integer> playOrder = this.playOrder;
        FileItem fileItem;
        // The bound uses fileList's size, which matches playOrder's size because playOrder holds
        // one entry per file.
        if (nextIndex <= fileList.size() - 1) {
            currentIndex = nextIndex;
            fileItem = fileList.get(playOrder.get(nextIndex));
            playPosition = fileItem.duration;
            durationView.setText(SizeFormatter.formatDuration(playPosition / 1000L));
            loadMedia(Uri.fromFile(fileItem.file).toString());
            setTitle(fileItem.file.getName());
            updateCastingListFragment();
        } else {
            currentIndex = 0;
            fileItem = fileList.get(playOrder.get(0));
            playPosition = fileItem.duration;
            durationView.setText(SizeFormatter.formatDuration(playPosition / 1000L));
            loadMedia(Uri.fromFile(fileItem.file).toString());
            setTitle(fileItem.file.getName());
            updateCastingListFragment();
        }
    }

    /**
     * Despite the name, this cycles the mode List → Random → Single → List. It swaps the icon,
     * reorders playOrder and stores the new mode in FileBrowserState, then returns it. Only
     * entering Random shuffles; the other two transitions sort the order back to ascending.
     */
    @Override
    public CastMode getCastMode() {
        // The default list icon is kept for a mode outside the three cases, which is left
        // unchanged.
        int castMode = R.drawable.ic_vector_cast_mode_list;
        switch (playMode) {
            case List:
                playMode = CastMode.Random;
                castMode = R.drawable.ic_vector_cast_mode_shuffle;
                applyPlayOrder(true);
                FileBrowserState.getInstance().castMode = playMode;
                break;
            case Single:
                playMode = CastMode.List;
                castMode = R.drawable.ic_vector_cast_mode_list;
                applyPlayOrder(false);
                FileBrowserState.getInstance().castMode = playMode;
                break;
            case Random:
                playMode = CastMode.Single;
                castMode = R.drawable.ic_vector_cast_mode_single;
                applyPlayOrder(false);
                FileBrowserState.getInstance().castMode = playMode;
                break;
        }
        ivMode.setImageResource(castMode);
        return playMode;
    }

    @Override
    public List<FileItem> getFileList() {
        return fileList;
    }

    /**
     * Returns the fileList index of the playing item, not a span count. updateCastingListFragment
     * uses it as the list's selected row.
     */
    @Override
    public int getSpanCount() {
        return playOrder.get(currentIndex);
    }

    /**
     * Stores i as the new currentIndex, which the other methods read as a position in playOrder.
     * It then mirrors i into FileBrowserState, updates the labels and list highlight, and loads
     * the file.
     */
    @Override
    public void playFile(FileItem fileItem, int i) {
        currentIndex = i;
        FileBrowserState.getInstance().index = currentIndex;
        playPosition = fileItem.duration;
        durationView.setText(SizeFormatter.formatDuration(playPosition / 1000L));
        this.setTitle(fileItem.file.getName());
        updateCastingListFragment();
        loadMedia(Uri.fromFile(fileItem.file).toString());
    }

    /**
     * Reorders playOrder in place, shuffled when random and ascending otherwise. The same file
     * keeps playing because currentIndex is recomputed from that file's index, and the new order
     * and position are saved in FileBrowserState.
     */
    public void applyPlayOrder(boolean random) {
        ArrayList<Integer> playOrder = this.playOrder;
        Integer playingFile = playOrder.get(currentIndex);
        if (random) {
            Collections.shuffle(playOrder);
        } else {
            Collections.sort(playOrder);
        }
        // Looks up the playing file's index in the reordered list. With [0, 1, 2] shuffled to
        // [2, 0, 1] and file 0 playing, currentIndex becomes 1.
        currentIndex = playOrder.indexOf(playingFile);
        FileBrowserState.getInstance().indexes.clear();
        FileBrowserState.getInstance().indexes.addAll(playOrder);
        FileBrowserState.getInstance().index = currentIndex;
    }

    /**
     * Moves the highlight in an open casting list to the playing file's index taken from
     * getSpanCount. A fragment with no host activity, or whose host is not a CastFileHost, is
     * closed instead. Nothing happens when the fragment is absent or not attached.
     */
    public void updateCastingListFragment() {
        FragmentManager fm = getSupportFragmentManager();
        CastListFragment castingListFragment = (CastListFragment) fm.findFragmentByTag("CastingListFragment");

        if (castingListFragment != null) {
            if (castingListFragment.isAdded() && castingListFragment.getContext() != null) {
                FragmentActivity host = castingListFragment.getActivity();
                if (host == null) {
                    castingListFragment.closeSelf();
                } else if (host instanceof CastListFragment.CastFileHost) {
                    int index = ((CastListFragment.CastFileHost) host).getSpanCount();
                    CastFileAdapter adapter = castingListFragment.adapter;
                    if (adapter != null) {
                        int previousIndex = adapter.selectedIndex;
                        adapter.selectedIndex = index;
                        // Both the previous and the new selected rows are redrawn.
                        adapter.notifyItemChanged(previousIndex);
                        adapter.notifyItemChanged(index);
                    }
                } else {
                    castingListFragment.closeSelf();
                }
            }
        }
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The dialog cannot be cancelled, so only its button dismisses it.
     */
    public void showAutoPlayFailedDialog() {
        Dialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getString(R.string.title_dialog_cast_auto_play_failed))
                .setPositiveButton(getString(R.string.got_it), new DismissDialogClickListener())
                .create();
        dialog.setOwnerActivity(this);
        dialog.show();
    }

    /**
     * Sets the title text, then calls b() to apply the title bar configuration, as onCreate does
     * after its setup.
     */
    public void setTitle(String title) {
        TitleBar.a_2 configure = titleBar.getConfigure();
        configure.h(title);
        configure.b();
    }
}
