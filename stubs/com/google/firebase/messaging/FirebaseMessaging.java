// Stand-in for Firebase Cloud Messaging: there is no push service, so no token is ever issued.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {

    /** The topic store; there are no topics without the service. */
    public static a_2 o;
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** Auto-init state; off, since nothing can register. */
    public final AutoInit g = new AutoInit();

    public static final class AutoInit {
        public boolean b() {
            return false;
        }
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("Firebase Messaging is not available"));
    }

    /** The blocking token fetch; fails the same way. */
    public String a() throws IOException {
        throw new IOException("Firebase Messaging is not available");
    }
}
