/*
 * Constructs a MediaSessionManager.RemoteUserInfo from a package, pid and uid, then discards it
 * and returns nothing.
 */
package media.session;

import android.media.session.MediaSessionManager;

public final class MediaSessionHelper {
	public static void createRemoteUserInfo(String packageName, int pid, int uid) {
		new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
	}
}
