/*
 * Provides process-wide permission settings through two parts: a lazily created singleton holding
 * the app-name provider, and a static vendor helper. The helper is a PermissionUtil subclass
 * chosen from ROM checks and system properties. For Oppo ROMs the choice also parses the ColorOS
 * version into a flag on the helper. Once chosen, the helper is cached, and later calls return it
 * without checking again.
 */
package app.permission;

import android.text.TextUtils;

import app.device.AndroidUtils;
import permission.DefaultPermissionUtil;
import permission.HuaweiPermissionUtil;
import permission.MiuiPermissionUtil;
import permission.OnePlusPermissionUtil;
import permission.OppoPermissionUtil;
import permission.SamsungPermissionUtil;
import permission.VivoPermissionUtil;
import jallatro.EmuiRom;
import jallatro.OppoRom;
import jallatro.SamsungRom;
import jallatro.VivoRom;

public final class PermissionConfig {
    public static volatile PermissionConfig instance;
    public static PermissionUtil permissionUtil;
    public AppNameProvider appNameProvider;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static PermissionConfig getInstance() {
        if (instance == null) {
            synchronized (PermissionConfig.class) {
                if (instance == null) {
                    instance = new PermissionConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Throws until appNameProvider has been assigned, so callers such as the accessibility guide
     * need it set beforehand.
     */
    public final AppNameProvider getAppNameProvider() {
        if (appNameProvider != null) {
            return appNameProvider;
        } else {
            throw new IllegalStateException("Call init first!");
        }
    }

    /**
     * Checks run in order and the first match wins, so a Samsung device never reaches the MIUI
     * test; anything unmatched gets DefaultPermissionUtil.
     */
    public static PermissionUtil getPermissionUtil() {
        if (permissionUtil != null) {
            return permissionUtil;
        } else {
            PermissionUtil util;
            if (SamsungRom.isSamsung()) {
                util = new SamsungPermissionUtil();
            } else if (AndroidUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("oneplus")) {
                util = new OnePlusPermissionUtil();
            } else if (!TextUtils.isEmpty(AndroidUtils.getSystemProperty("ro.miui.ui.version.name"))) {
                util = new MiuiPermissionUtil();
            } else if (OppoRom.isOppo()) {
                OppoPermissionUtil oppoUtil = new OppoPermissionUtil();
                util = oppoUtil;
                // True when the ColorOS version is above 3.0.0, or equals 3.0 with fewer than three parts
                boolean aboveColorOs3 = false;
                try {
                    // Example: "V3.0.1" becomes parts [3, 0, 1]; the first two equal 3 and 0, so
                    // the third decides and 1 > 0 gives true, while "2.1" stops at 2 and gives
                    // false.
                    String[] parts = AndroidUtils.getSystemProperty("ro.build.version.opporom").toLowerCase()
                            .replace("v", "").split("\\.");
                    int length = parts.length;
                    boolean decided = false;
                    for (int i = 0; i < length; i++) {
                        Integer part = Integer.valueOf(parts[i]);
                        if (i == 0 && part.intValue() != 3) {
                            aboveColorOs3 = part.compareTo(Integer.valueOf(3)) > 0;
                            decided = true;
                            break;
                        }
                        if (i == 1 && part.intValue() != 0) {
                            aboveColorOs3 = part.compareTo(Integer.valueOf(0)) > 0;
                            decided = true;
                            break;
                        }
                    }
                    // Reached only when the parts seen start with 3 or 3.0, so "3" and "3.0" both
                    // count as above.
                    if (!decided) {
                        aboveColorOs3 = length <= 2
                                || Integer.valueOf(parts[2]).compareTo(Integer.valueOf(0)) > 0;
                    }
                } catch (Exception e) {
                    // A non-numeric part reached by the loop, or an empty property, throws from
                    // Integer.valueOf and leaves the flag false.
                    OppoRom.logger.error(null, e);
                }
                oppoUtil.permissionFlag = aboveColorOs3;
            } else if (VivoRom.isVivo()) {
                util = new VivoPermissionUtil();
            } else if (EmuiRom.isEmui()) {
                util = new HuaweiPermissionUtil();
            } else {
                util = new DefaultPermissionUtil();
            }

            permissionUtil = util;
            return util;
        }
    }
}
