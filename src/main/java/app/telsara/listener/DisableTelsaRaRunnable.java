/*
 * Clears the "Notification4NC" flag through AllFilesAccessHelper on whichever thread runs it.
 */
package app.telsara.listener;

import app.util.AllFilesAccessHelper;

public final class DisableTelsaRaRunnable implements Runnable {
    public DisableTelsaRaRunnable() {
    }

    @Override
    public void run() {
        AllFilesAccessHelper.setPermissionFlag("Notification4NC", false);
    }
}
