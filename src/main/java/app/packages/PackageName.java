/*
 * Package name wrapper that fetches its label lazily, derives a pinyin sort key from it, and
 * orders instances by that key; equality and hashing use only the package name, so checked and the
 * loaded label never affect them.
 */
package app.packages;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.StringUtils;

import java.security.MessageDigest;
import java.util.Objects;

import app.core3.Logger2;

import app.device.AndroidUtils;

import digest.DigestablePackage;

import common.Constants;

/**
 * Package name of an installed application, with its label and a sort key
 * that are loaded on demand.
 */
public final class PackageName implements Comparable, DigestablePackage {
    static {
        Logger2.forClass(PackageName.class);
    }

    public boolean checked = false;

    public final String packageName;

    // to be filled-in
    public String label;
    public String sortKey;

    public PackageName(String packageName) {
        this.packageName = packageName;
    }

    public void loadLabel(Context c) {
        // A loaded label short-circuits later calls; if the lookup returned null, the next call
        // tries again.
        if(label != null)
            return;
        label = AndroidUtils.getAppLabel(c, packageName);
        // sortKey stays null for an empty or null label, so compareTo falls back to the label or
        // the package name.
        if(!TextUtils.isEmpty(label)) {
            sortKey = StringUtils.toPinyin(label);
        }
    }

    @Override
    public void updateDigest(MessageDigest digester) {
        if(packageName != null) {
            digester.update(packageName.getBytes(Constants.UTF_8));
        }
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int compareTo(Object o) {
        PackageName pnObj = (PackageName) o;
        // Example: a sortKey of "weixin" wins over the label; with neither set, the raw
        // packageName is compared.
        String label1 = (sortKey ==null ? (label==null? packageName: label) : sortKey);
        String label2 = (pnObj.sortKey ==null ? (pnObj.label==null ? pnObj.packageName: pnObj.label) : pnObj.sortKey);
        return label1.compareTo(label2);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(packageName);
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof PackageName))
            return false;
        if(this == o)
            return true;

        // Null package names compare equal to each other.
        return Objects.equals(packageName, ((PackageName) o).packageName);
    }

    @Override
    public String toString() {
        return "PackageName: " + packageName;
    }
}
