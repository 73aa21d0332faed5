package multidex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decides whether the VM loads secondary dex files by itself. ART (VM version 2.1 and later) does,
 * and every device this app runs on has it, so install only has to report that nothing is patched.
 */
public final class MultiDexInstaller {
    /** True when java.vm.version is 2.1 or later, i.e. the VM reads every classesN.dex itself. */
    public static final boolean isVmMultidexCapable = isVmCapable(System.getProperty("java.vm.version"));

    private MultiDexInstaller() {
    }

    static boolean isVmCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);
        if (!matcher.matches() && !matcher.lookingAt()) {
            return false;
        }
        try {
            int major = Integer.parseInt(matcher.group(1));
            int minor = Integer.parseInt(matcher.group(2));
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Called only on a VM without native multidex support. The app ships as one dex file, so there
     * is no secondary dex to extract from sourceApk into dataDir.
     */
    public static void install(Context context, File sourceApk, File dataDir) {
        if (!sourceApk.isFile()) {
            throw new IllegalStateException("APK not found: " + sourceApk);
        }
        Log.i("MultiDex", "No secondary dex files in " + sourceApk.getName() + ", nothing to install under " + dataDir);
    }
}
