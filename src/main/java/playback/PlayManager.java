package playback;

import app.cast.control.WebMediaController;
import files.FileBrowserState;
import model.FileItem;

/**
 * The web cast's play state for the casting bar of the cast home screen: the list is the one the web
 * cast screen left in FileBrowserState, and play and stop go to the TV's page as commands.
 */
public final class PlayManager {
    public enum PlayState {
        PLAY,
        PAUSE,
        STOP
    }

    /** What the casting bar shows; one listener at a time. */
    public interface PlayListener {
        void onPlayingChanged(boolean playing);

        void show();

        void hide();

        void onItemChanged(FileItem item);
    }

    // The page's commands, as WebMediaController.commandName lists them.
    private static final int COMMAND_PLAY = 1;
    private static final int COMMAND_STOP = 3;

    private static volatile PlayManager instance;

    public PlayState state = PlayState.STOP;
    public PlayListener playListener;

    public static PlayManager getInstance() {
        if (instance == null) {
            synchronized (PlayManager.class) {
                if (instance == null)
                    instance = new PlayManager();
            }
        }
        return instance;
    }

    /** Plays the current item of the cast list and tells the listener; nothing to play hides the bar. */
    public void play() {
        FileBrowserState cast = FileBrowserState.getInstance();
        FileItem item = currentItem(cast);
        if (item == null) {
            stop();
            return;
        }
        boolean sent = WebMediaController.sendCommand(COMMAND_PLAY);
        state = sent ? PlayState.PLAY : PlayState.PAUSE;
        cast.playState = sent ? FileBrowserState.PlaybackState.PLAYING : FileBrowserState.PlaybackState.PAUSING;
        PlayListener listener = playListener;
        if (listener != null) {
            listener.show();
            listener.onItemChanged(item);
            listener.onPlayingChanged(sent);
        }
    }

    public void stop() {
        if (state != PlayState.STOP)
            WebMediaController.sendCommand(COMMAND_STOP);
        state = PlayState.STOP;
        FileBrowserState.getInstance().playState = FileBrowserState.PlaybackState.STOPPED;
        PlayListener listener = playListener;
        if (listener != null)
            listener.hide();
    }

    private static FileItem currentItem(FileBrowserState cast) {
        if (cast.fileList.isEmpty())
            return null;
        int position = cast.index;
        if (position >= 0 && position < cast.indexes.size())
            position = cast.indexes.get(position);
        return position >= 0 && position < cast.fileList.size() ? cast.fileList.get(position) : null;
    }
}
