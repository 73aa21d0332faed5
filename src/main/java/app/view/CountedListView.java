/*
 * View contract that receives a list of preference items and a count, and exposes its Context.
 */
package app.view;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;
import setting.data.PreferenceItem;

public interface CountedListView extends BaseView {
    void showItems(List<PreferenceItem> items);
    void showCountValue(int countValue);
    Context getContext();
}
