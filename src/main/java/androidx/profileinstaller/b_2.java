/*
 * Holds what a profile install needs: an executor and diagnostics callback for reporting, the apk
 * name, the target profile file and the profile version bytes chosen from the SDK level. Method a
 * opens a profile asset, and b hands a result code to the callback on the executor.
 */
package androidx.profileinstaller;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

public final class b_2 {
    public DexProfileData[] g;
    public byte[] h;
    public boolean f = false;
    public final Executor a;
    public final ProfileInstaller.DiagnosticsCallback b;
    public final String e;
    public final File d;
    public final byte[] c;

    public b_2(AssetManager assetManager, Executor executor, ProfileInstaller.DiagnosticsCallback callback, String apkName, File profileFile) {
        this.a = executor;
        this.b = callback;
        this.e = apkName;
        this.d = profileFile;
        // SDK 31 and above map to V015_S, 28 to 30 to V010_P, 27 to V009_O_MR1, 26 to V005_O and
        // 24 or 25 to V001_N; for SDK 29 the checks fall past i != 30 into the V010_P branch, and
        // below 24 c stays null.
        int i = Build.VERSION.SDK_INT;
        byte[] dexMagic = null;
        // Pick the profile version matching the running SDK; unsupported levels get none
        if (i >= 31) {
            dexMagic = ProfileVersion.V015_S;
        } else if (i != 30) {
            if (i != 29) {
                if (i != 28) {
                    switch (i) {
                        case 24:
                        case 25:
                            dexMagic = ProfileVersion.V001_N;
                            break;
                        case 26:
                            dexMagic = ProfileVersion.V005_O;
                            break;
                        case 27:
                            dexMagic = ProfileVersion.V009_O_MR1;
                            break;
                    }
                } else {
                    dexMagic = ProfileVersion.V010_P;
                }
            } else {
                dexMagic = ProfileVersion.V010_P;
            }
        } else {
            dexMagic = ProfileVersion.V010_P;
        }
        this.c = dexMagic;
    }

    public final FileInputStream a(AssetManager assetManager, String path) throws IOException {
        FileInputStream stream;
        try {
            stream = assetManager.openFd(path).createInputStream();
        } catch (FileNotFoundException fileNotFoundException) {
            String message = fileNotFoundException.getMessage();
            // Compressed assets cannot be opened through a file descriptor
            if (message != null && message.contains("compressed")) {
                this.b.onDiagnosticReceived(ProfileInstaller.DIAGNOSTIC_PROFILE_IS_COMPRESSED, null);
            }
            stream = null;
        }
        return stream;
    }

    public final void b(int result, Serializable token) {
        // The callback runs on the executor, not on the calling thread.
        this.a.execute(() -> this.b.onResultReceived(result, token));
    }
}
