package clipdata;

import java.util.List;

import app.clipboard.model.ClipboardItem;

/** What the clipboard screen shows: the current clip text, its history entry and the history. */
public final class ClipboardContent {
    public final String text;
    /** The history entry holding text, or null. */
    public final ClipboardItem clipItem;
    public final List<ClipboardItem> items;

    public ClipboardContent(String text, ClipboardItem clipItem, List<ClipboardItem> items) {
        this.text = text;
        this.clipItem = clipItem;
        this.items = items;
    }
}
