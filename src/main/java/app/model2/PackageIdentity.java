/*
 * Package identity whose equality and hash rest only on packageName, while sorting uses a display
 * label; it also feeds the package name into a digest.
 */
package app.model2;

import java.security.MessageDigest;

import common.Constants;

import digest.DigestablePackage;

public final class PackageIdentity implements DigestablePackage, Comparable {
  public final String packageName;
  public String label;
  public String customLabel;

  public PackageIdentity(String packageName) {
    this.packageName = packageName;
  }

  @Override public void updateDigest(MessageDigest digester) {
    // A null package name adds nothing to the digest.
    if (packageName != null) {
      digester.update(packageName.getBytes(Constants.UTF_8));
    }
  }

  @Override public String getPackageName() {
    return packageName;
  }

  @Override // id comparison
  public boolean equals(Object o) {
    if(!(o instanceof PackageIdentity)) {
      return false;
    }
    return packageName.equals(((PackageIdentity) o).packageName);
  }

  @Override public int hashCode() {
    return packageName.hashCode();
  }

  @Override
  public int compareTo(Object o) {
    PackageIdentity pnObj = (PackageIdentity) o;
    // Label priority is customLabel, then label, then packageName; for example, with customLabel
    // null and label "Maps", this side sorts by "Maps".
    String label1 = (customLabel ==null ? (label==null? packageName: label) : customLabel);
    String label2 = (pnObj.customLabel ==null ? (pnObj.label==null ? pnObj.packageName: pnObj.label) : pnObj.customLabel);
    return label1.compareTo(label2);
  }
}
