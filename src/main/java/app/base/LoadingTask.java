package app.base;

import tasks.RemoveGamesTask;

/** Work after which a screen reloads its list and shows the loading state meanwhile. */
public final class LoadingTask {
    private LoadingTask() {
    }

    public interface Callback extends RemoveGamesTask.RemoveGamesCallback {
        void onShowLoading();

        @Override
        default void onRemoveComplete() {
            onShowLoading();
        }
    }
}
