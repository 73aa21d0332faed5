/*
 * Lifecycle-bound contract whose one action queries details for a raw list of videos.
 */
package app.videocompress2;

import java.util.ArrayList;

import app.base.presenter.PresenterLifecycle;

public interface VideoListView extends PresenterLifecycle {
    void queryVideoInfos(ArrayList videos);
}
