package files;

import java.util.ArrayList;

import castui.CastMode;
import model.FileItem;

/**
 * What the web cast screen is playing (files, play order, position, type, play mode and state),
 * kept for the process so that screen can be opened again on the running cast.
 */
public final class FileBrowserState {
    public enum PlaybackState {
        PLAYING,
        PAUSING,
        STOPPED
    }

    private static volatile FileBrowserState instance;

    public final ArrayList<FileItem> fileList = new ArrayList<>();
    /** Play order: indexes into fileList. */
    public final ArrayList<Integer> indexes = new ArrayList<>();
    /** Position in indexes. */
    public int index;
    /** Media type of the list (1 video, 2 audio). */
    public int type;
    public CastMode castMode = CastMode.List;
    public PlaybackState playState = PlaybackState.STOPPED;

    public static FileBrowserState getInstance() {
        if (instance == null) {
            synchronized (FileBrowserState.class) {
                if (instance == null)
                    instance = new FileBrowserState();
            }
        }
        return instance;
    }

    /** Forgets the cast when it ends. */
    public void reset() {
        fileList.clear();
        indexes.clear();
        index = 0;
        type = 0;
        castMode = CastMode.List;
        playState = PlaybackState.STOPPED;
    }
}
