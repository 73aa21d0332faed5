/*
 * Receives each DocumentNode found empty and stores it as an enabled PreferenceItem named by its
 * URI string. It then posts the combined count as progress on the task.
 */
package storage.scan;

import java.util.ArrayList;
import java.util.List;

import app.document.DocumentNode;

import app.emptyfolder.task.FindEmptyFoldersTask;

import util.ResultCallback2;

import setting.data.PreferenceItem;

public final class PathCollector implements ResultCallback2 {
    public final ScanCallback callback;
    public final List existing;
    public final List paths;

    public PathCollector(List list, FindEmptyFoldersTask.TaskHandle taskHandle, ArrayList arrayList) {
        this.paths = list;
        this.callback = taskHandle;
        this.existing = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        DocumentNode documentNode = (DocumentNode) obj;
        PreferenceItem preferenceItem = new PreferenceItem();
        preferenceItem.name = documentNode.getUri().toString();
        preferenceItem.enabled = true;
        List list = this.paths;
        list.add(preferenceItem);
        FindEmptyFoldersTask.TaskHandle taskHandle = (FindEmptyFoldersTask.TaskHandle) this.callback;
        // Progress adds the items already in existing to the paths stored here, e.g. 4 stored and
        // 2 existing gives 6.
        FindEmptyFoldersTask.postProgress(taskHandle.task, new Integer[]{list.size() + this.existing.size()});
    }
}
