/*
 * Serializable holder for four lists: bookmarks, entries, favorites and history. The fields are
 * final, so the lists can be filled and emptied but never replaced.
 */
package app.videotask;

import java.io.Serializable;
import java.util.ArrayList;

public final class VideoTaskLists implements Serializable {
    public final ArrayList bookmarks = new ArrayList();
    public final ArrayList entries = new ArrayList();
    public final ArrayList favorites = new ArrayList();
    public final ArrayList history = new ArrayList();
    private static final long serialVersionUID = 1234567890123456789L;
}
