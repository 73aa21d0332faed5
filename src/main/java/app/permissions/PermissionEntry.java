/*
 * Pairs a permission's display name and description with an optional AppPermission, and flattens
 * it into a Parcel as five values: name, description, permission code, granted flag and sensitive
 * flag. The Parcel constructor reads the same five values in the same order. It rebuilds the
 * AppPermission only when the code is non-null, so an entry without a permission still has none
 * after the round trip.
 */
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
		return this.permission != null && this.permission.isSensitive;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final int hashCode() {
		// Hashes by permission code alone; every entry without a permission shares one fixed
		// value.
		return this.permission != null ? this.permission.permissionCode.hashCode() : 67081517;
	}

	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.description);
		// AppPermission is not Parcelable: its fields are written, a null code for no permission.
		dest.writeString(this.permission == null ? null : this.permission.permissionCode);
		dest.writeInt(this.permission != null && this.permission.isGranted ? 1 : 0);
		dest.writeInt(this.permission != null && this.permission.isSensitive ? 1 : 0);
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
	 * Reads name, description, then permission, in the order writeToParcel writes them.
	 */
	public PermissionEntry(Parcel parcel) {
		this.name = parcel.readString();
		this.description = parcel.readString();
		String code = parcel.readString();
		// Both flag ints are read even when the code is null, which keeps the read position in
		// step with the two ints that writeToParcel always writes.
		boolean granted = parcel.readInt() != 0;
		boolean sensitive = parcel.readInt() != 0;
		this.permission = code == null ? null : new AppPermission(code, granted, sensitive);
	}
}
