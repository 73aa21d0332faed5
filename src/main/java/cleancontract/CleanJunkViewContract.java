package cleancontract;

import android.content.Context;

import mvpview.BaseView;

/** The junk clean screen: plays the cleaning animation, then shows the bytes freed. */
public interface CleanJunkViewContract extends BaseView {
    Context getContext();

    void startJunkAnimation();

    void onJunkCleaned(long junkCleaned);
}
