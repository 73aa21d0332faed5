package clipboard;

/**
 * Posted after clip contents are deleted so the clipboard screen reloads.
 */
public final class ClipboardContentChangedEvent {
}
