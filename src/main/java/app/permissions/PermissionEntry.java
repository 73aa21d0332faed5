package app.permissions;

import android.os.Parcel;
import android.os.Parcelable;

public class PermissionEntry implements Parcelable {
	public final String name;
	public final String description;

	public final AppPermission permission;

	public PermissionEntry(String name, String description, AppPermission permission) {
		this.name = name;
		this.description = description;
		this.permission = permission;
	}

	public boolean isSensitive() {
		// A null permission counts as not sensitive.
		return this.permission != null && this.permission.isSensitive;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final int hashCode() {
		// The hash depends only on the permission code. Every entry without a permission shares
		// one constant.
		return this.permission != null ? this.permission.permissionCode.hashCode() : 67081517;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.description);
	}

	public static final Creator<PermissionEntry> CREATOR = new Creator<PermissionEntry>() {
		@Override
		public PermissionEntry createFromParcel(Parcel source) {
			return new PermissionEntry(source);
		}

		@Override
		public PermissionEntry[] newArray(int size) {
			return new PermissionEntry[size];
		}
	};

	/**
	 * Reads name, then description, in the order writeToParcel writes them.
	 */
	public PermissionEntry(Parcel parcel) {
		this.name = parcel.readString();
		this.description = parcel.readString();
		this.permission = (AppPermission) (Object) parcel.readParcelable(AppPermission.class.getClassLoader());
	}
}
