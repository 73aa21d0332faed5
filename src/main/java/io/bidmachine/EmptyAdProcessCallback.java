/*
 * Implements every AdProcessCallback method as a no-op, so it can stand in where no ad-process
 * handling is wanted or be subclassed to override only some events.
 */
package io.bidmachine;

import androidx.annotation.NonNull;

import io.bidmachine.core.VisibilitySource;
import io.bidmachine.utils.BMError;

public class EmptyAdProcessCallback implements AdProcessCallback {

    public EmptyAdProcessCallback() {
    }

    @Override
    public void setVisibilitySource(VisibilitySource source) {
    }

    @Override
    public void processStartVisibilityTracker() {
    }

    @Override
    public void processLoadSuccess() {
    }

    /**
     * Load errors are dropped here.
     */
    @Override
    public void processLoadFail(@NonNull BMError bmError) {
    }

    @Override
    public void processExpired() {
    }

    @Override
    public void processFillAd() {
    }

    @Override
    public void processShown() {
    }

    @Override
    public void processShowFail(@NonNull BMError bmError) {
    }

    @Override
    public void processVisibilityTrackerImpression() {
    }

    @Override
    public void processClosed() {
    }

    /**
     * Answers false, meaning not shown, unless a subclass overrides it.
     */
    @Override
    public boolean processVisibilityTrackerShown() {
        return false;
    }

    @Override
    public void processClicked() {
    }

    @Override
    public void processFinished() {
    }

    @Override
    public void processDestroy() {
    }
}
