/*
 * Helpers for an ad mediation adapter, a file-tree walker and packed-float math. createAdError
 * wraps a code and message in an AdError with a fixed adapter domain, and validateLoadArgs returns
 * such an error or null. collectApkPaths splits the files under a root into .apk paths and other
 * absolute paths, while packFloats and scaleFloatPair keep two floats in one long and scale both
 * halves.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;

import java.io.File;
import java.util.ArrayList;

public final class AdUtils {
    public static AdError createAdError(int errorCode, String errorMessage) {
      return new AdError(errorCode, errorMessage,
          "com.google.ads.mediation.ironsource");
    }
    
  /**
   * Checks run in order, so a non-Activity context yields code 102 even when the instance ID is
   * also empty; null means both checks passed.
   */
  public static AdError validateLoadArgs(Context context, String instanceId) {
      if (!(context instanceof Activity)) {
        return createAdError(102,
            "IronSource requires an Activity context to load ads.");
      }
      if (TextUtils.isEmpty(instanceId)) {
        return createAdError(101, "Missing or invalid instance ID.");
      }
      return null;
    }
    
    /** Recursively sorts file paths under root into APK files and all other files. */
    public static void collectApkPaths(File root, ArrayList apks, ArrayList otherFiles) {
        root.toString();
        root.exists();
        root.isDirectory();
        root.isFile();
        // A root that is itself a file is sorted and the method returns; a missing path is neither
        // file nor directory, lists as null and adds nothing.
        if (root.isFile()) {
            // The test is a case-sensitive suffix match, so a name ending in .APK goes to
            // otherFiles.
            if (root.getPath().endsWith(".apk")) {
                apks.add(root.getAbsolutePath());
            } else {
                otherFiles.add(root.getAbsolutePath());
            }
            return;
        }
        File[] files = root.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isDirectory()) {
                    collectApkPaths(f, apks, otherFiles);
                }
                if (f.isFile()) {
                    if (f.getPath().endsWith(".apk")) {
                        apks.add(f.getAbsolutePath());
                    } else {
                        otherFiles.add(f.getAbsolutePath());
                    }
                }
            }
        }
    }
    

    /** An unspecified scale factor: both halves NaN, as Compose's ScaleFactor.Unspecified. */
    public static final long UNSPECIFIED_SCALE = packFloats(Float.NaN, Float.NaN);

    /** Packs two floats into one long, the first in the high 32 bits. */
    public static final long packFloats(float val1, float val2) {
        // The low half is masked to 32 bits so a negative int's sign extension cannot overwrite
        // the high half.
        return (((long) Float.floatToIntBits(val1)) << 32L) |
                (((long) Float.floatToIntBits(val2)) & 0xFFFFFFFFL);
    }

    /** Scales a packed width/height pair by a packed scale factor. */
    public static final long scaleFloatPair(long eightBytes, long scale) {
        final float val1 = Float.intBitsToFloat((int) (eightBytes >> 32L));
        if (scale == UNSPECIFIED_SCALE) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        // Each half is multiplied by its own scale half: (10, 4) scaled by (2, 0.5) gives packed
        // (20, 2).
        float x = val1 * Float.intBitsToFloat((int) (scale >> 32L));
        final float val2 = Float.intBitsToFloat((int) (eightBytes & 0xFFFFFFFFL));
        if (scale == UNSPECIFIED_SCALE) {
            throw new IllegalStateException("ScaleFactor is unspecified");
        }
        float y = val2 * Float.intBitsToFloat((int) (scale & 0xFFFFFFFFL));
        return packFloats(x, y);
    }
}
