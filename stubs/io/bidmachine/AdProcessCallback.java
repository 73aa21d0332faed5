// Stand-in for the BidMachine SDK's ad process callback: the calls an ad makes as it goes through its states.
package io.bidmachine;

import io.bidmachine.core.VisibilitySource;
import io.bidmachine.utils.BMError;

public interface AdProcessCallback {
    void setVisibilitySource(VisibilitySource source);

    void processStartVisibilityTracker();

    void processLoadSuccess();

    void processLoadFail(BMError bmError);

    void processExpired();

    void processFillAd();

    void processShown();

    void processShowFail(BMError bmError);

    void processVisibilityTrackerImpression();

    void processClosed();

    boolean processVisibilityTrackerShown();

    void processClicked();

    void processFinished();

    void processDestroy();
}
