/*
 * Tagged item for a package string, digested and named by that string; its parcel form carries the
 * tag twice, once from TaggedItem and once as tag2.
 */
package app.model2;

import android.os.Parcel;

import java.security.MessageDigest;

import common.Constants;

import digest.DigestablePackage;

public final class PackageSpec extends TaggedItem implements DigestablePackage {
  public final String tag2;

  public PackageSpec(String packages, String groupName, String tag) {
    // Fixes index 0 and state 2 for every spec.
    super(0, packages, groupName, 2, tag);
    this.tag2 = tag;
  }

  @Override
  public void updateDigest(MessageDigest digester) {
    digester.update(name.getBytes(Constants.UTF_8));
  }

  @Override
  public String getPackageName() {
    return name;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(tag2);
  }
}
