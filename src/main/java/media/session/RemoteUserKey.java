/*
 * Identifies a remote caller by package name, uid and pid; the constructor takes uid before pid.
 * equals always compares package and pid, and compares uid only when both uids are non-negative.
 * hashCode leaves uid out so that keys equal under the negative-uid rule still hash alike.
 */
package media.session;

import android.text.TextUtils;

import java.util.Objects;

public class RemoteUserKey {
	public final int pid;
	public final int uid;
	public final String packageName;

	public RemoteUserKey(String packageName, int uid, int pid) {
		this.packageName = packageName;
		this.uid = uid;
		this.pid = pid;
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RemoteUserKey)) return false;

		RemoteUserKey that = (RemoteUserKey) o;
		int ownPid = this.pid;
		String ownPackage = this.packageName;
		int ownUid = this.uid;

		// A negative uid on either side means the uid is not compared
		if (ownUid < 0 || that.uid < 0) {
			return TextUtils.equals(ownPackage, that.packageName) && ownPid == that.pid;
		} else {
			return TextUtils.equals(ownPackage, that.packageName) && ownUid == that.uid && ownPid == that.pid;
		}
	}

	@Override
	public final int hashCode() {
		return Objects.hash(packageName, (Integer) pid);
	}
}
