/*
 * View that is told when an ImageModel is selected or deselected, and that supplies a Context.
 */
package app.veldetor;

import android.content.Context;

import app.gallery.ImageModel;

import mvpview.BaseView;

public interface ItemSelectionView extends BaseView {
    Context getContext();

    void onItemDeselected(ImageModel item);

    void onItemSelected(ImageModel item);
}
