package app.scan2;

/** Pattern sync client. MainApplication registers its log tag at start; no other code of the app refers to it. */
public final class PatternSyncClient {
}
