/*
 * Logs a debug line when the injected media URL script finishes, ignoring its returned value.
 */
package app.pridaria;

import android.webkit.ValueCallback;

public final class M3u8InjectCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object resultObj) {
        String result = (String)resultObj;
        MediaDetector.logger.debug("Inject m3u8 success");
    }
}
