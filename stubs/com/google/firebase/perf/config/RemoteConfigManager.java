// Stand-in for Firebase Performance's remote config manager: remote config is never fetched.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
    public static void b(RemoteConfigManager manager, Exception error) {
    }
}
