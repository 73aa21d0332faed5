/*
 * Describes one launchable activity by its package and activity name. It resolves and caches a
 * display label through the package manager held by GameAppStore, and orders apps by a pinyin sort
 * key. The label lookup fills both label and sortKey, and compareTo prefers sortKey. Instances
 * round-trip through a Parcel that carries the package, activity and label, and only the package
 * name goes into a digest.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.crypto.StringUtils;

import app.selmemex.GameAppStore;

import java.security.MessageDigest;

import digest.DigestablePackage;

import common.Constants;

public final class LaunchableApp implements DigestablePackage, Parcelable, Comparable {
	public String sortKey;
	public String label;

	public String packageName;
	public String activityName;
	public boolean pinned = false;

	public LaunchableApp(String packageName, String mainActivity) {
		this.packageName = packageName;
		this.activityName = mainActivity;
	}

	public LaunchableApp() {}

	/**
	 * The label is looked up only while it is null. A failed lookup is logged and leaves label
	 * null, so the next call tries again. sortKey is set only for a non-empty label.
	 */
	public String getLabel(Context context) {
		if (label == null) {
			final PackageManager packageManager = GameAppStore.getInstance(context).packageManager;
			final ComponentName component = new ComponentName(packageName, activityName);
			String activityLabel;

			try {
				activityLabel = packageManager.getActivityInfo(component, 0).loadLabel(packageManager).toString();
			} catch (Exception e) {
				GameAppStore.LOG.error(null, e);
				activityLabel = null;
			}

			this.label = activityLabel;

			if (!TextUtils.isEmpty(label)) {
				this.sortKey = StringUtils.toPinyin(label);
			}
		}

		return label;
	}

	@Override
	public void updateDigest(MessageDigest digest) {
		if (packageName != null) {
			digest.update(packageName.getBytes(Constants.CHARSET));
		}
	}

	@Override
	public int compareTo(Object o) {
		final LaunchableApp that = (LaunchableApp) o;

		// Each side falls back from sortKey to label to packageName. For example, an unparceled
		// app labeled "Maps" has no sortKey, so it compares by "Maps".
		final String key1 = sortKey == null ? (label == null ? packageName : label) : sortKey;
		final String key2 = that.sortKey == null ? (that.label == null ? that.packageName : that.label) : that.sortKey;

		return key1.compareTo(key2);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof LaunchableApp) {
			LaunchableApp that = (LaunchableApp) o;
			return that.packageName.equals(this.packageName)
				&& that.activityName.equals(this.activityName);
		}

		return false;
	}

	@Override
	public String getPackageName() {
		return packageName;
	}


	@Override
	public int hashCode() {
		int result = packageName.hashCode();
		return result * activityName.hashCode();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(activityName);
		// sortKey and pinned are not written. A copy read back has pinned false and no sortKey,
		// and because getLabel skips the lookup once label is set, the copy keeps comparing by
		// label.
		dest.writeString(label);
	}

	public static final Parcelable.Creator<LaunchableApp> CREATOR = new Parcelable.Creator<LaunchableApp>() {
		@Override
		public LaunchableApp createFromParcel(Parcel source) {
			LaunchableApp app = new LaunchableApp();
			app.packageName = source.readString();
			app.activityName = source.readString();
			app.label = source.readString();
			return app;
		}

		@Override
		public LaunchableApp[] newArray(int size) {
			return new LaunchableApp[size];
		}
	};
}
