// Stand-in for Google Play services App Set: Play services are not present, so no id is ever had.
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AppSetIdClient {
    // The lookup fails at once, so success listeners never run.
    public Task<AppSetIdInfo> getAppSetIdInfo() {
        return Tasks.forException(new IllegalStateException("Google Play services are not available"));
    }
}
