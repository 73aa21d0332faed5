// Stand-in for the BidMachine SDK's build info: read from the app's own package.
package io.bidmachine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

public final class BuildInfo {
    private final boolean debuggable;

    private BuildInfo(boolean debuggable) {
        this.debuggable = debuggable;
    }

    public static BuildInfo obtain(Context context) {
        return new BuildInfo((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getSha1Signature(Context context) {
        return signatureDigest(context, "SHA-1");
    }

    public String getSha256Signature(Context context) {
        return signatureDigest(context, "SHA-256");
    }

    // Hex digest of the first signing certificate, or null when it can't be read.
    @SuppressWarnings("deprecation")
    private static String signatureDigest(Context context, String algorithm) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            Signature signature = info.signatures[0];
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
