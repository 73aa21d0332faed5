package app.downloadmodel;

/**
 * Names the task states that the download engine writes. The stored code is the state value
 * itself, so queries that name a state directly (state = 9) match the rows updateState writes.
 */
public final class DownloadStateMapper {
    private static final String[] NAMES = {
            "Unknown", "Created", "InQueue", "PreProcessing", "Downloading", "Resuming", "Pausing",
            "Paused", "Stopping", "Stopped", "Error", "WaitingForWifi", "PostProcessing", "Completed"
    };

    private DownloadStateMapper() {
    }

    public static int toCode(int state) {
        return state;
    }

    public static String toName(int state) {
        return state >= 0 && state < NAMES.length ? NAMES[state] : "Unknown(" + state + ")";
    }

    public static String describe(int state) {
        return toName(state);
    }
}
