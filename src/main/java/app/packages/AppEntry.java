package app.packages;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.crypto.StringUtils;

import java.security.MessageDigest;
import java.util.Objects;

import app.core3.Logger2;

import digest.DigestablePackage;

import common.Constants;

/**
 * Installed application with an enabled flag and a label loaded on demand.
 */
public final class AppEntry implements Comparable, DigestablePackage {
    public static final Logger2 log = Logger2.forClass(AppEntry.class);

    public String packageName;
    public boolean enabled;

    // to be filled-in
    public String label;
    public String sortLabel;

    public AppEntry(String packageName, boolean enabled) {
        this.packageName = packageName;
        this.enabled = enabled;
    }

    /**
     * Loads the application label, or logs the error if the package is not found.
     * @param c Context
     */
    public void loadLabel(Context c) {
        // A set label skips the lookup. For a missing package the error is logged, label stays
        // null and the next call retries.
        if(this.label != null)
            return;

        PackageManager packageManager = c.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            log.error(null, e);
            return;
        }

        this.label = packageManager.getApplicationLabel(applicationInfo).toString();
        // sortLabel is set only for a non-empty label; otherwise compareTo falls back to label or
        // packageName.
        if(!TextUtils.isEmpty(this.label)) {
            sortLabel = StringUtils.toPinyin(this.label);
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

    /**
     * Enabled entries come first; entries with the same state are compared by label.
     * @param o Object to compare
     * @return Comparison result
     */
    @Override
    public int compareTo(Object o) {
        // Boolean.compare takes the other entry first, so enabled (true) sorts before disabled.
        AppEntry pnObj = (AppEntry) o;

        // if two are both enabled or both disabled, compare label
        int cs = Boolean.compare(pnObj.enabled, this.enabled);
        if (cs == 0) {
            String sl1 = sortLabel == null ? (label == null ? packageName : label) : sortLabel;
            String sl2 = pnObj.sortLabel == null ? (pnObj.label == null ? pnObj.packageName : pnObj.label) : pnObj.sortLabel;
            cs = sl1.compareTo(sl2);
        }
        return cs;
    }

    @Override
    public int hashCode() {
        // Hash and equals both include enabled. Toggling enabled on an entry stored in a HashSet
        // or used as a HashMap key makes it unfindable.
        return Objects.hash(packageName, enabled);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        // Exact class match; since the class is final, this behaves like instanceof.
        if (o == null || AppEntry.class != o.getClass())
            return false;
        AppEntry ne = (AppEntry) o;

        return enabled == ne.enabled && Objects.equals(packageName, ne.packageName);
    }

    /**
     * Leaves packageName null and enabled false until they are assigned.
     */
    public AppEntry() {}
}
