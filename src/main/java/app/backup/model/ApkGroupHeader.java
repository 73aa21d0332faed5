package app.backup.model;

/**
 * Stands in a backup group that holds no APK, so the group still shows, with emptyText as its only row.
 */
public final class ApkGroupHeader extends ApkBackupInfo {
    public final String emptyText;

    public ApkGroupHeader(int installState, String emptyText) {
        this.installState = installState;
        this.emptyText = emptyText;
    }
}
