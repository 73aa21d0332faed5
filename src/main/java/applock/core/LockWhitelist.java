/*
 * Shared package sets consulted by AppLockManager and LockRecordStore, reached through
 * getInstance, which creates one instance lazily with double-checked locking on the volatile
 * field. The locked and temp-unlocked sets are copy-on-write, so they can be iterated while being
 * replaced. The other sets are filled in the constructor.
 */
package applock.core;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import app.device.AndroidUtils;
import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.FingerprintActivity;
import jallatro.SmartisanRom;

public final class LockWhitelist {
    public final CopyOnWriteArraySet<String> lockedPackages = new CopyOnWriteArraySet<String>();

    public final CopyOnWriteArraySet<String> tempUnlockedPackages = new CopyOnWriteArraySet<String>();

    /**
     * Packages the manager never locks or records.
     */
    public final HashSet<String> systemWhitelist = new HashSet<>();

    public final HashSet<String> installerPackages;

    public final HashSet<String> lockingActivityNames;

    public final HashSet<String> installerWhitelist;

    public static volatile LockWhitelist instance;

    public LockWhitelist() {
        this.systemWhitelist.add("android");
        this.systemWhitelist.add("com.android.phone");
        this.systemWhitelist.add("com.android.incallui");
        SmartisanRom rom = SmartisanRom.getInstance();
        // Adds one of two system UI packages, chosen by whether a vendor version system property
        // is non-empty.
        if (!TextUtils.isEmpty(AndroidUtils.getSystemProperty("ro.smartisan.version"))) {
            this.systemWhitelist.add("com.smartisanos.systemui");
        } else {
            this.systemWhitelist.add("com.android.systemui");
        }

        // Holds the same three names as installerWhitelist, but they serve a different rule: these
        // bypass delay lock, while installerWhitelist makes installers lockable in disguise mode.
        this.installerPackages = new HashSet<>();
        this.installerPackages.add("com.android.packageinstaller");
        this.installerPackages.add("com.google.android.packageinstaller");
        this.installerPackages.add("com.samsung.android.packageinstaller");

        this.lockingActivityNames = new HashSet<>();
        this.lockingActivityNames.add(AppLockingActivity.class.getName());
        this.lockingActivityNames.add(FingerprintActivity.class.getName());

        this.installerWhitelist = new HashSet<>();
        this.installerWhitelist.add("com.android.packageinstaller");
        this.installerWhitelist.add("com.google.android.packageinstaller");
        this.installerWhitelist.add("com.samsung.android.packageinstaller");
    }

    public static LockWhitelist getInstance() {
        if (instance == null) {
            synchronized (LockWhitelist.class) {
                if (instance == null) {
                    instance = new LockWhitelist();
                }
            }
        }

        return instance;
    }

}
