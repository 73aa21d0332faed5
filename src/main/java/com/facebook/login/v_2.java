package com.facebook.login;

import ora.lib.fenbevex.ui.presenter.FenbeVexMainPresenter;

/** The swipe clean's album reload, run when the media store's images change. */
public final class v_2 implements Runnable {
    public final FenbeVexMainPresenter presenter;

    public v_2(FenbeVexMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.loadAlbums();
    }
}
