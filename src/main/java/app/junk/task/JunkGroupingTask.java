/*
 * Groups file entries by their modification date, formatted with the scanner's locale, and hands
 * the resulting FileEntryGroup list to the junk-message view. onTaskPreExecute tells the view that
 * grouping started, passing this task's id. runInBackground builds the groups, and
 * onTaskPostExecute passes them to showJunkMessages. The listener must be a
 * WhatsAppCleanerJunkMessagePresenter.GroupCallback, since both callbacks cast it to that type.
 */
package app.junk.task;

import app.junk.JunkFileScanner;
import app.recycle.FileEntry;
import app.recycle.FileEntryGroup;
import app.uiutil.DateTimeUtils;

import concurrent.BaseAsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ora.lib.whatsappcleaner.ui.presenter.WhatsAppCleanerJunkMessagePresenter;
import contract.JunkCleanView;

public final class JunkGroupingTask extends BaseAsyncTask {
    public List<FileEntry> files;
    public GroupListener listener;
    public JunkFileScanner scanner;

    @Override
    public final void onTaskPostExecute(Object obj) {
        List groups = (List) obj;
        GroupListener callback = this.listener;
        if (callback != null) {
            JunkCleanView view = ((WhatsAppCleanerJunkMessagePresenter.GroupCallback) callback).this$0.view;
            if (view != null) {
                view.showJunkMessages(groups);
            }
        }
    }

    @Override
    public final void onTaskPreExecute() {
        GroupListener callback = this.listener;
        if (callback != null) {
            JunkCleanView view = ((WhatsAppCleanerJunkMessagePresenter.GroupCallback) callback).this$0.view;
            if (view != null) {
                view.showGroupMessagesStart(this.taskId);
            }
        }
    }

    @Override
    public final Object runInBackground(Object[] params) {
        JunkFileScanner scanner = this.scanner;
        ArrayList groups = new ArrayList();
        // The LinkedHashMap keeps dates in the order they first appear, so sorted input gives
        // groups in the same order; entries dated A, B, A give group A with the 1st and 3rd
        // entries, then group B with the 2nd.
        LinkedHashMap grouper = new LinkedHashMap();
        Iterator it = this.files.iterator();
        while (it.hasNext()) {
            FileEntry entry = (FileEntry) it.next();
            // Timestamps that format to the same day string share a key and land in one group.
            String date = DateTimeUtils.formatDate(entry.modifiedTime, scanner.locale);
            List files = (List) grouper.get(date);
            if (files == null) {
                files = new ArrayList();
                files.add(entry);
                grouper.put(date, files);
            } else {
                files.add(entry);
            }
        }
        Iterator git = grouper.entrySet().iterator();
        while (git.hasNext()) {
            Map.Entry group = (Map.Entry) git.next();
            groups.add(new FileEntryGroup((String) group.getKey(), (List) group.getValue()));
        }
        return groups;
    }

    public interface GroupListener {
    }
}
