package contract;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.recycle.FileEntryGroup;

import mvpview.BaseView;

/**
 * The WhatsApp cleaner's screen for one kind of message files: shows them grouped by day, and
 * the groups left after a clean.
 */
public interface JunkCleanView extends BaseView {
    void showJunkMessages(List<FileEntryGroup> junkMessages);

    void showGroupMessagesStart(String taskId);

    void showCleanComplete(ArrayList junkMessages);

    Context getContext();
}
