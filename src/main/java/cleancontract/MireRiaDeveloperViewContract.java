package cleancontract;

import android.content.Context;

import mvpview.BaseView;

/**
 * The junk clean developer screen: reports test junk created and empty folders cleaned.
 */
public interface MireRiaDeveloperViewContract extends BaseView {
    Context getContext();

    void showCleaningProgress(String folderPath);

    void onEmptyFoldersCleaned(int emptyFoldersCount);

    void onJunkCreated();
}
