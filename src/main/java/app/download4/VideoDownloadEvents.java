package app.download4;

import java.util.HashMap;
import java.util.LinkedHashMap;

import app.core3.Logger2;
import app.download2.FilterOption;

/**
 * The videos found on web pages, by the page they were found on (its URL without the fragment):
 * each page maps option keys to the options. The events tell the tabs and the download screens
 * that this store changed.
 */
public final class VideoDownloadEvents {
    public static final Logger2 LOG = new Logger2("VideoDownloadEvents");
    private static volatile VideoDownloadEvents instance;

    /** Read and written under its own lock. */
    public final HashMap<String, LinkedHashMap<String, FilterOption>> refererVideoMap = new HashMap<>();

    public static VideoDownloadEvents getInstance() {
        if (instance == null) {
            synchronized (VideoDownloadEvents.class) {
                if (instance == null) {
                    instance = new VideoDownloadEvents();
                }
            }
        }
        return instance;
    }

    /** Videos were found on the page refererUrl. */
    public static final class VideoDetectedTabEvent {
        public final String refererUrl;

        public VideoDetectedTabEvent(String refererUrl) {
            this.refererUrl = refererUrl;
        }
    }

    /** The videos of the page refererUrl were dropped. */
    public static final class VideoResultRemovedEvent {
        public final String refererUrl;

        public VideoResultRemovedEvent(String refererUrl) {
            this.refererUrl = refererUrl;
        }
    }

    /** A video of the page refererUrl got a new address. */
    public static final class VideoUrlUpdatedEvent {
        public final String refererUrl;

        public VideoUrlUpdatedEvent(String refererUrl) {
            this.refererUrl = refererUrl;
        }
    }

    /** A download made from a found video changed state. */
    public static final class DownloadStateUpdateEvent {
        public final long taskId;

        public DownloadStateUpdateEvent(long taskId) {
            this.taskId = taskId;
        }
    }
}
