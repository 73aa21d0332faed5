// Stand-in for Firebase Installations: no installation id is ever issued.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    /** Fails at once: there is no Firebase backend to register this installation with. */
    public Task<String> getId() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        source.setException(new IllegalStateException("Firebase Installations is not available"));
        return source.getTask();
    }
}
