/*
 * View that supplies a Context and displays the items passed to showItems.
 */
package app.veldetor;

import android.content.Context;

import mvpview.BaseView;

import java.util.ArrayList;

public interface ItemListView extends BaseView {
    Context getContext();

    void showItems(ArrayList items);
}
