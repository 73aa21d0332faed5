// Stand-in for the Vungle SDK's MRAID script download step: the SDK never starts, so no script is fetched or moved into place.
package com.vungle.ads.internal.load;

import com.vungle.ads.internal.model.AdPayload;

import java.io.File;

public final class MraidJsLoader$downloadJs$1$2 {
    public static void a(File downloaded, File target, AdPayload payload, File folder) {
    }
}
