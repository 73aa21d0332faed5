package com.google.ads.mediation.unity;

import android.net.Uri;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.thvideoplayer.activity.PlayerControlPresenter;
import com.welvelix.thvideoplayer.activity.PlaylistCallbackAdapter;
import com.welvelix.thvideoplayer.activity.PlaylistPopupView;

import analytics.AnalyticsTracker;
import app.browser.task.DeveloperOptionClickListener;
import app.files.home.FilesFragment;
import app.function.ThrowingConsumer;
import file.browser.MediaStoreObserver;

/**
 * The app's merged consumer on one target (not the Unity adapter's); type picks the case.
 * Type 7: a media store change, after the observer's debounce, reloads the files tab.
 * Type 3: the player's playlist title button (PlayerControlPresenter) opens the playlist over the video.
 */
public final class g_2 implements ThrowingConsumer<Uri>, TitleBar.ButtonClickListener {
    public final Object target;
    public final int type;

    public g_2(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void accept(Uri uri) {
        if (type != 7) {
            throw new IllegalStateException("Unknown type " + type);
        }
        MediaStoreObserver observer = (MediaStoreObserver) target;
        MediaStoreObserver.logger.debug("media store changed: " + uri);
        // FilesPresenter hands the observer the files tab (a FilesFragment) inside its callback.
        FilesFragment fragment = (FilesFragment) ((DeveloperOptionClickListener) observer.listener).activity;
        if (fragment.presenterDelegate != null && fragment.presenterDelegate.getPresenter() != null) {
            fragment.presenterDelegate.getPresenter().reloadFiles();
        }
    }

    @Override
    public final void onClick(View view) {
        PlayerControlPresenter presenter = (PlayerControlPresenter) target;
        AnalyticsTracker.getInstance().trackEvent("click_playlist", null);
        // The controls hide while the playlist shows; closing it brings them back.
        presenter.setMuted(true);
        (presenter.playlistView = new PlaylistPopupView(presenter.context))
                .setPlaylistCallback(new PlaylistCallbackAdapter(presenter));
        // The playlist, index and repeat mode are read at click time.
        presenter.playlistView.show(presenter.playbackController.getPlayerState(),
                presenter.playbackController.getCurrentIndex(), presenter.playbackController.getRepeatMode());
    }
}
