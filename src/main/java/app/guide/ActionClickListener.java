/*
 * Handles clicks for five unrelated screens through one listener, where the int action set at
 * construction picks what the target is cast to and what happens to it. Action 0 finishes the
 * guide screen, and action 1 opens a detail dialog for the first selected file. Action 2 shows the
 * news list and reloads its category, action 3 toggles selection of every break-in alert, and
 * action 4 finishes the about screen. Any other value deletes the junk batch behind a clicked row.
 * The target must match its action's type, or the cast throws ClassCastException on click.
 */
package app.guide;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welvelix.thvideoplayer.activity.Guide.GuideActivity;

import java.util.HashMap;

import applock.data.BreakInReportCursor;
import app.applock.ui.BreakInAlertAdapter;
import details.FileDetailDialogFragment;
import model.FileItem;
import junk.adapter.JunkMessageAdapter;
import app.recycle.FileBatch;
import news.NewsShowFragment;
import ora.browser.filebrowser.ui.activity.FileViewActivity;
import ora.lib.applock.ui.activity.BreakInAlertListActivity;
import ora.lib.applock.ui.activity.BreakInAlertSelectionListener;
import ora.lib.main.ui.activity.AboutActivity;
import ora.lib.whatsappcleaner.ui.activity.WhatsAppCleanerMainActivity;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Read on every click; all values outside 0 to 4 fall through to the junk-row branch.
     */
    public final int action;
    public final Object target;

    public ActionClickListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        Object obj = this.target;
        // The action chosen at construction decides how the target is handled.
        switch (i) {
            case 0:
                ((GuideActivity) obj).finish();
                return;
            case 1: {
                FileViewActivity.MoreActionsDialogFragment dialogFragment = (FileViewActivity.MoreActionsDialogFragment) obj;
                // A detached fragment has no activity, so the click then does nothing, not even
                // dismissing the dialog.
                FileViewActivity fileViewActivity = (FileViewActivity) dialogFragment.getActivity();
                if (fileViewActivity != null) {
                    // Takes whichever selected item the selection's stream yields first; with
                    // nothing selected no detail dialog opens.
                    FileItem fileItem = fileViewActivity.adapter.selectedItems.stream().findFirst().orElse(null);
                    if (fileItem != null) {
                        FileDetailDialogFragment detailDialogFragment = new FileDetailDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("file_path", fileItem.path);
                        detailDialogFragment.setArguments(bundle);
                        detailDialogFragment.showSafely(fileViewActivity, "FileDetailDialogFragment");
                    }
                    // Runs whether or not a detail dialog was shown, so the more-actions dialog
                    // closes whenever the activity is present.
                    dialogFragment.dismissSafely(fileViewActivity);
                }
                return;
            }
            case 2: {
                NewsShowFragment newsShowFragment = (NewsShowFragment) obj;
                // The list replaces the empty-state view before loading.
                newsShowFragment.newsList.setVisibility(View.VISIBLE);
                newsShowFragment.noNewsLayout.setVisibility(View.GONE);
                // TextUtils.isEmpty is true for null or an empty string, so in that case the list
                // is shown but no news request is made.
                if (!TextUtils.isEmpty(newsShowFragment.category)) {
                    newsShowFragment.presenterDelegate.getPresenter().showNews(newsShowFragment.category);
                }
                return;
            }
            case 3: {
                BreakInAlertListActivity breakInAlertListActivity = (BreakInAlertListActivity) obj;
                int checkState = breakInAlertListActivity.selectCheckBox.getCheckState();
                // Toggles between selecting none and selecting every alert.
                if (checkState == 1) {
                    BreakInAlertAdapter adapter = breakInAlertListActivity.adapter;
                    HashMap selectedItems = adapter.selectedItems;
                    selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    BreakInAlertAdapter.BreakInSelectionListener listener = adapter.listener;
                    if (listener != null) {
                        ((BreakInAlertSelectionListener) listener).onSelectionChanged(selectedItems);
                    }
                    // After clearing, the box moves to state 2, so the next click selects
                    // everything.
                    checkState = 2;
                } else if (checkState == 2) {
                    BreakInAlertAdapter adapter = breakInAlertListActivity.adapter;
                    boolean moveToFirst = adapter.alertCursor.moveToFirst();
                    HashMap selectedItems = adapter.selectedItems;
                    // An empty cursor adds nothing, yet the adapter still refreshes and the
                    // listener is still told.
                    if (moveToFirst) {
                        do {
                            Long id = adapter.alertCursor.getId();
                            BreakInReportCursor reportCursor = adapter.alertCursor;
                            // Each map entry pairs a row id with that row's photo path, read from
                            // the cursor column at photoPathIndex.
                            selectedItems.put(id, reportCursor.cursor.getString(reportCursor.photoPathIndex));
                        } while (adapter.alertCursor.moveToNext());
                    }
                    adapter.notifyDataSetChanged();
                    BreakInAlertAdapter.BreakInSelectionListener listener = adapter.listener;
                    if (listener != null) {
                        ((BreakInAlertSelectionListener) listener).onSelectionChanged(selectedItems);
                    }
                    checkState = 1;
                }
                // A state other than 1 or 2 is written back unchanged, so such a click leaves the
                // selection as it was.
                breakInAlertListActivity.selectCheckBox.setCheckState(checkState);
                return;
            }
            case 4:
                ((AboutActivity) obj).finish();
                return;
            default: {
                JunkMessageAdapter.JunkMessageViewHolder viewHolder = (JunkMessageAdapter.JunkMessageViewHolder) obj;
                JunkMessageAdapter junkMessageAdapter = (JunkMessageAdapter) viewHolder.getBindingAdapter();
                JunkMessageAdapter.ItemListener itemListener = junkMessageAdapter.listener;
                // With no listener set the click does nothing; otherwise the listener is cast to
                // the cleaner screen's type so the activity's presenter can be reached.
                if (itemListener != null) {
                    // The row's batch is looked up in the adapter's items list by the holder's
                    // current binding position.
                    FileBatch fileBatch = junkMessageAdapter.items.get(viewHolder.getBindingAdapterPosition());
                    WhatsAppCleanerMainActivity.JunkItemListener junkItemListener = (WhatsAppCleanerMainActivity.JunkItemListener) itemListener;
                    // A null entry at that position skips deletion.
                    if (fileBatch != null) {
                        junkItemListener.activity.presenterDelegate.getPresenter().deleteJunk(fileBatch);
                    }
                }
                return;
            }
        }
    }
}
