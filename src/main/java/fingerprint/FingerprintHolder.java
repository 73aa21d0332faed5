/*
 * Wraps one FingerprintManager in a ModuleHost module base and exposes it through a final field.
 */
package fingerprint;

import biometric.ModuleHost;

public final class FingerprintHolder extends ModuleHost.ModuleBase {

    public final FingerprintManager manager;

    public FingerprintHolder(FingerprintManager manager) {
        this.manager = manager;
    }

}
