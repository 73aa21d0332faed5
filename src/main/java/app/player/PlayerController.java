package app.player;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.ads5.CallbackWrapper;
import app.cast.ThinkCastController;
import app.core3.Logger2;
import app.media.extractor.MixedCallbackAdapter;
import model.CastState;
import playerstate.PlayerHolder;

/**
 * The player core that the full-screen player (VideoPlayManagerImpl) and the floating window
 * (FloatingPlayerPresenter) stand on. It plays the entries of a MediaUriProvider in the order of a
 * PlayQueue, either on this device (VideoViewPlayer) or on a cast device (RemotePlayerPresenter),
 * polls the active player once a second for position, buffer, duration and state, and reports to
 * the subclass through the PlayerListener methods and the hooks below.
 */
public abstract class PlayerController<L extends PlayerListener.ManagerCallback> implements PlayerListener<L> {

    public static final Logger2 logger = new Logger2("PlayerController");

    // Poll period of the active player.
    private static final long POLL_INTERVAL = 1000L;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AudioManager audioManager;

    // The screen's callback; may be null while nothing is attached.
    public L managerCallback;
    public boolean released = false;

    public PlayState playState = PlayState.Unknown;
    // Set by the local player while it buffers, so that the end of buffering restores a pause.
    public PlayState stateBeforeBuffering;
    public SourceType playMode = SourceType.Local;

    public MediaUriProvider dataProvider;
    public PlayQueue playQueue;
    public RepeatMode repeatMode = RepeatMode.RepeatList;

    public VideoViewPlayer videoViewPlayer;
    public RemotePlayerPresenter remotePresenter;
    public ThinkCastController castController;

    // Set while the user drags the progress bar; the poll leaves the position alone meanwhile.
    public boolean tuning = false;
    public boolean busy = false;
    // The user locked the controls.
    public boolean locked = false;
    public int savedVolume = -1;

    // List position of the entry being played, -1 before the first play.
    public int playIndex = -1;
    public long position = 0;
    public long currentPosition = 0;
    public long duration = 0;
    public float playSpeed = 1.0f;

    // The user paused; the local player stays paused until the user resumes.
    public boolean pausedByUser = false;

    // A call to repeat once the remote device is connected again.
    public Runnable pendingAction;

    public final PauseController pauseController = new PauseController();
    public final PlayerStateListener playbackListener = new PlayerStateListener();

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            poll();
            if (!released) {
                handler.postDelayed(this, POLL_INTERVAL);
            }
        }
    };

    public PlayerController(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.playQueue = new PlayQueue(repeatMode);
        PlayerHolder.instance.player = this;
    }

    /** The player of the current mode: the cast device's in Remote mode, else the local one. */
    public PlayerListener.RemotePlayerControl getPlayer() {
        return playMode == SourceType.Remote ? remotePresenter : videoViewPlayer;
    }

    public VideoView getVideoView() {
        return videoViewPlayer == null ? null : (VideoView) videoViewPlayer.videoView;
    }

    /** The list position of the entry being played. */
    public int getCurrentIndex() {
        return playIndex;
    }

    /** The entry being played, as the screens show it; null before the first play. */
    public CastState getCurrentItem() {
        MediaUriProvider provider = dataProvider;
        int index = playIndex;
        if (provider == null || !provider.containsIndex(index)) {
            return null;
        }
        return VideoUtils.buildMediaInfo(provider, index);
    }

    public void setPlaylist(MediaUriProvider provider) {
        MediaUriProvider old = dataProvider;
        dataProvider = provider;
        if (old != null && old != provider) {
            old.close();
        }
        // The queue keeps its own repeat mode; the screens set it together with repeatMode.
        playQueue.setSize(provider == null ? 0 : provider.getCount());
    }

    /** Plays the entry at this list position from its saved progress. */
    public void playAt(int index) {
        MediaUriProvider provider = dataProvider;
        if (released || provider == null || !provider.containsIndex(index)) {
            logger.debug("Cannot play index " + index);
            return;
        }
        saveCurrentProgress();
        PlayQueue queue = playQueue;
        queue.index = queue.isRandom() ? queue.order.indexOf(index) : index;
        playIndex = index;
        position = 0;
        currentPosition = 0;
        duration = 0;
        handler.removeCallbacks(pollTask);
        updateState(PlayState.Loading, false, false);
        // The screen shows its loading spinner until the entry starts (onPause).
        onCompleted();
        setCastState(getCurrentItem());
        // The screen's title shows the entry's name (the listener's onError(String) sets the title).
        onError(provider.getName(index));
        refreshButtons(index, provider.getCount());
        L callback = managerCallback;
        int startFrom = 0;
        if (callback != null) {
            startFrom = callback.getSavedProgress(index);
        }
        Uri uri = provider.getUri(index);
        String filePath = playMode == SourceType.Remote ? provider.getFilePath(index) : null;
        String mimeType = provider.getMimeType(index);
        boolean audioOnly = mimeType != null && mimeType.startsWith("audio/");
        PlayerListener.RemotePlayerControl player = getPlayer();
        if (player == null) {
            return;
        }
        player.play2(uri, filePath, startFrom, audioOnly, playSpeed, success -> {
            if (released || playIndex != index) {
                return;
            }
            if (success) {
                logger.debug("Play started, index: " + index);
                onPause(false);
                L cb = managerCallback;
                if (cb != null) {
                    // The entry is ready: the screen refreshes what depends on it.
                    cb.setVolumeLevel(index);
                }
                handler.post(pollTask);
            } else {
                logger.error("Failed to play index " + index);
                updateState(PlayState.Error, false, false);
                L cb = managerCallback;
                if (cb != null) {
                    // Reported as (position, error code).
                    cb.onSizeChanged(index, 0);
                }
            }
        });
    }

    public void playNext() {
        PlayQueue queue = playQueue;
        if (!queue.hasNext()) {
            return;
        }
        queue.refreshOrder(false);
        int next = queue.isRandom() ? (queue.index + 1) % queue.order.size() : queue.index + 1;
        playAt(queue.isRandom() ? (Integer) queue.order.get(next) : next);
    }

    public void playPrevious() {
        PlayQueue queue = playQueue;
        if (!queue.hasPrevious()) {
            return;
        }
        queue.refreshOrder(false);
        int size = queue.order.size();
        int prev = queue.isRandom() ? (queue.index - 1 + size) % size : queue.index - 1;
        playAt(queue.isRandom() ? (Integer) queue.order.get(prev) : prev);
    }

    /** Pauses the player; the state follows when the player confirms. */
    public void pauseAndNotify(boolean fromUser, boolean wasPlaying) {
        PlayerListener.RemotePlayerControl player = getPlayer();
        if (released || player == null) {
            return;
        }
        pausedByUser = pausedByUser || fromUser;
        player.pause3(new PauseResultHandler(this, wasPlaying, fromUser));
    }

    public void resumePlayback(boolean fromUser, boolean wasPlaying) {
        PlayerListener.RemotePlayerControl player = getPlayer();
        if (released || player == null) {
            return;
        }
        pausedByUser = false;
        player.resume(new ResumeResultHandler(this, wasPlaying, fromUser));
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }

    // A seek or a drag pauses without counting as the user's pause.
    public void pauseForSeek() {
        pauseAndNotify(false, true);
    }

    public void pauseForTuning() {
        pauseAndNotify(false, true);
    }

    /** Stops the player before a new play; the controller keeps its list. */
    public void resetPlayer() {
        PlayerListener.RemotePlayerControl player = getPlayer();
        if (player != null) {
            player.release2(new app.ads.DelegatingCallbacks(this));
        }
    }

    /** Silences the music stream, keeping its volume for unmute. */
    public void mute() {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume > 0) {
            savedVolume = volume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    /** Gives the music stream back the volume it had before mute (half volume if none was kept). */
    public void unmute() {
        int volume = savedVolume > 0 ? savedVolume : audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void toggleControlLock() {
        locked = !locked;
    }

    public void setLoading(boolean loading) {
        if (!loading && playState == PlayState.Loading) {
            updateState(PlayState.Playing, false, false);
        }
    }

    public void updateState(PlayState state, boolean fromUser, boolean endOfMedia) {
        if (released) {
            return;
        }
        PlayState old = playState;
        playState = state;
        if (old != state) {
            onStateChanged(state, fromUser);
        }
        if (state == PlayState.Completed && old != state) {
            onMediaCompleted();
        }
    }

    /** The poll's result: the position goes to the view and to the screen's callback. */
    public void savePosition(long millis) {
        if (tuning) {
            return;
        }
        position = millis;
        onProgress(millis);
        L callback = managerCallback;
        if (callback != null) {
            callback.onProgressChanged(millis);
        }
    }

    /** The buffered part in ms, from the poll. */
    public void applyValue(Integer buffered) {
        onVolumeChanged(buffered);
    }

    /** Switches between the local and the cast player and plays the current entry on the new one. */
    public void onSourceChanged(SourceType source) {
        if (playMode == source) {
            return;
        }
        saveCurrentProgress();
        PlayerListener.RemotePlayerControl old = getPlayer();
        playMode = source;
        if (old != null) {
            // The cast player left behind is released, so the device's session ends with it;
            // the local one is only paused.
            if (old == remotePresenter) {
                old.release2(success -> { });
            } else {
                old.pause3(success -> { });
            }
            old.hide();
        }
        PlayerListener.RemotePlayerControl player = getPlayer();
        if (player != null) {
            player.show();
        }
        onSourceChanged(source, null);
        if (playIndex >= 0) {
            playAt(playIndex);
        }
    }

    public void hideRemotePlayer() {
        if (remotePresenter != null) {
            remotePresenter.hide();
        }
    }

    /** Releases both players; nothing runs after this. */
    public void destroy2() {
        if (released) {
            return;
        }
        saveCurrentProgress();
        handler.removeCallbacksAndMessages(null);
        if (videoViewPlayer != null) {
            videoViewPlayer.release2(success -> { });
        }
        if (playMode == SourceType.Remote && remotePresenter != null) {
            remotePresenter.release2(success -> { });
        }
        updateState(PlayState.Released, false, false);
        released = true;
        if (PlayerHolder.instance.player == this) {
            PlayerHolder.instance.player = null;
        }
        if (dataProvider != null) {
            dataProvider.close();
        }
        managerCallback = null;
    }

    // Hooks for the screens.

    /** The entry being played changed (null when none). */
    public void setCastState(CastState item) {
    }

    /** Position and count of the entry, for the previous and next buttons. */
    public void refreshButtons(int index, int count) {
    }

    /** The player started the entry; showController asks the screen to show its controls. */
    public void onPause(boolean showController) {
    }

    // After the end of an entry the repeat mode picks what plays next.
    private void onMediaCompleted() {
        handler.removeCallbacks(pollTask);
        saveProgress(playIndex, 0);
        if (repeatMode == RepeatMode.RepeatSingle) {
            playAt(playIndex);
        } else if (playQueue.hasNext()) {
            playNext();
        } else {
            L callback = managerCallback;
            if (callback != null && dataProvider != null) {
                // The end of the list: (position, count).
                callback.onError(playIndex, dataProvider.getCount());
            }
        }
    }

    private void saveCurrentProgress() {
        if (playIndex >= 0 && position > 0 && playState != PlayState.Completed) {
            saveProgress(playIndex, position);
        }
    }

    private void saveProgress(int index, long millis) {
        L callback = managerCallback;
        if (callback != null && dataProvider != null && !dataProvider.isClosed()) {
            callback.saveProgress(index, millis);
        }
    }

    private void poll() {
        PlayerListener.RemotePlayerControl player = getPlayer();
        if (released || player == null) {
            return;
        }
        player.getCurrentPosition(new CallbackWrapper(this));
        player.setVolume(new MixedCallbackAdapter(this));
        if (duration <= 0) {
            player.setMediaInfo((value, success) -> {
                if (!released && success && value != null && value > 0) {
                    duration = value;
                    onDurationChanged(value);
                }
            });
        }
        player.queryStatus((state, success) -> {
            if (released || !success || state == null || state == playState) {
                return;
            }
            // Loading and buffering are reported by the player's own callbacks.
            if (state == PlayState.Playing || state == PlayState.Pause || state == PlayState.Completed) {
                updateState(state, false, state == PlayState.Completed);
            }
        });
    }

    /** The state a rebuilt screen resumes to; a pause that the screen made itself is not kept (null). */
    public final PlayState stateToRestore() {
        return playState == PlayState.Pause && !pausedByUser ? null : playState;
    }

    /** Whether the local player must stay paused: the user paused, or the screen is in the background. */
    public final class PauseController {
        public boolean shouldPause() {
            L callback = managerCallback;
            return pausedByUser || (callback != null && callback.isPlaying());
        }
    }

    /** What the local and the cast player report to the controller. */
    public final class PlayerStateListener implements PlayerListener.ResumeMarker {
        public final PlayerController<L> controller = PlayerController.this;

        public void onError(int errorCode) {
            logger.error("Player error: " + errorCode);
            updateState(PlayState.Error, false, false);
            L callback = managerCallback;
            if (callback != null) {
                callback.onSizeChanged(playIndex, errorCode);
            }
        }
    }
}
