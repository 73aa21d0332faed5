package junkscan;

/** Junk scan helper. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class JunkScanHelper {
}
