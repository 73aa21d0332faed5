/*
 * View contract for adding one LaunchableApp, showing an untyped list of results, refreshing and
 * exposing a Context.
 */
package app.ui.contract2;

import android.content.Context;

import app.launcher.LaunchableApp;

import java.util.ArrayList;

import mvpview.BaseView;

public interface ItemListView extends BaseView {
    void addItem(final LaunchableApp info);

    void showItems(final ArrayList result);

    void refresh();

    Context getContext();
}
