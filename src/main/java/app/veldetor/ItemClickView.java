/*
 * Receives a clicked ImageModel together with its list position.
 */
package app.veldetor;

import app.base.presenter.PresenterLifecycle;
import app.gallery.ImageModel;

public interface ItemClickView extends PresenterLifecycle {
    void onItemClicked(ImageModel item, int position);
}
