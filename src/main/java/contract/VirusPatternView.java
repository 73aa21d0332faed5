package contract;

import android.content.Context;

import mvpview.BaseView;

/** The virus definitions update screen: updating, then done, not needed, or failed. */
public interface VirusPatternView extends BaseView {
    Context getContext();

    void showUpdating();

    void showUpdateProgress();

    void onNoUpdateNeeded();

    void showUpdateFailed();
}
