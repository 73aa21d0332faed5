/*
 * Lifecycle-bound view contract for the main news screen. It covers ad config state, banners by
 * geo request, event reporting and toasts, plus messages, titles and item removal keyed by a long
 * id.
 */
package view.news;

import android.os.Message;

import app.base.presenter.PresenterLifecycle;

import app.browser.model.MediaFile;

import weather2.GeoRequestParams;

public interface NewsMainView extends PresenterLifecycle {
    MediaFile getAdConfig();

    boolean isAdLoaded();

    boolean isPaused();

    void removeItem(long id);

    void reportEvent(String category, String action, String label, String cidjs, String cid);

    void setAdConfig(MediaFile adConfig);

    void showBanner(GeoRequestParams geoRequest);

    void showMessage(long id, Message message, String clientRequestId, boolean createAhoraAd);

    void showToast(String message);

    void updateTitle(long id, String title);
}
