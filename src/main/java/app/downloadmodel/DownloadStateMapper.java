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

    /**
     * What a tap on the row does, in the case labels of DownloadFragmentPresenter.showFolder: 4 pauses
     * a running or waiting task, 5 and 6 start a paused or stopped one, 9 retries a failed one unless
     * a retry is already counting down; 0 (Completed, and a task between states) does nothing.
     */
    public static int toAction(int state) {
        switch (state) {
            case 1: case 2: case 3: case 4: case 5: case 11:
                return 4;
            case 7:
                return 5;
            case 9:
                return 6;
            case 10:
                return 9;
            default:
                return 0;
        }
    }

    public static String describe(int state) {
        return toName(state);
    }
}
