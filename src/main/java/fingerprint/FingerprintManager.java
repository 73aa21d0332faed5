/*
 * Public, mutable state for built-in fingerprint support: an enabled flag, host, callback, holder
 * and authenticator, plus keystore, key generator and cipher fields. The class has no logic, and
 * every field is read and written directly by other code.
 */
package fingerprint;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

import auth.FingerprintAuth;

import biometric.ModuleHost;

import app.core3.Logger2;

public final class FingerprintManager {

    public final static Logger2 log = new Logger2("BuiltInFingerprint");
    public boolean enabled;
    public ModuleHost host;
    public FingerprintCallback callback;

    public FingerprintHolder holder;
    public FingerprintAuth authenticator;

    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public Cipher cipher;
}
