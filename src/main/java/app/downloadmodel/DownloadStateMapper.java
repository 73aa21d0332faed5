package app.downloadmodel;

/**
 * Names the task states that the download engine writes and gives the code the state column
 * stores for each. The engine, the tasks in memory and the screens hold the state value (13 is
 * Completed, 9 Stopped); the table holds its code, and the first commit's own queries name
 * Completed there by code 9 (the duplicate check's "state != 9", the latest completed task's
 * "state = 9"). Completed and Stopped therefore trade codes; every other state keeps its value.
 */
public final class DownloadStateMapper {
    private static final String[] NAMES = {
            "Unknown", "Created", "InQueue", "PreProcessing", "Downloading", "Resuming", "Pausing",
            "Paused", "Stopping", "Stopped", "Error", "WaitingForWifi", "PostProcessing", "Completed"
    };
    private static final int STOPPED = 9;
    private static final int COMPLETED = 13;

    private DownloadStateMapper() {
    }

    public static int toCode(int state) {
        return state == COMPLETED ? STOPPED : state == STOPPED ? COMPLETED : state;
    }

    /** The state a stored code stands for (the trade is its own inverse). */
    public static int fromCode(int code) {
        return toCode(code);
    }

    public static String toName(int state) {
        return state >= 0 && state < NAMES.length ? NAMES[state] : "Unknown(" + state + ")";
    }

    /**
     * The state's place in the list of states (its value less one), which the case labels of
     * DownloadFragmentPresenter.showFolder name: 1 to 4 and 11 (InQueue, PreProcessing,
     * Downloading, Resuming, PostProcessing) pause, 5, 6 and 10 (Pausing, Paused, WaitingForWifi)
     * start, 9 (Error) retries unless a retry is already counting down.
     */
    public static int ordinal(int state) {
        return state - 1;
    }

    public static String describe(int state) {
        return toName(state);
    }
}
