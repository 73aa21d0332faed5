package contract;

import java.util.HashSet;
import java.util.List;

import app.base.presenter.PresenterLifecycle;
import app.recycle.FileEntry;

/**
 * Groups one kind of WhatsApp message files by day and moves the selected ones to the recycle bin.
 */
public interface JunkCleanPresenter extends PresenterLifecycle {
    void loadJunkMessages(List<FileEntry> files);

    void deleteJunkMessages(List groups, HashSet selectedFiles);
}
