/*
 * Fetches the App Set ID once per instance on a background task and keeps it only when its scope
 * is developer; getIfv returns null until that asynchronous lookup succeeds.
 */
package io.bidmachine;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import io.bidmachine.internal.utils.LogSafeRunnable;

import java.util.concurrent.atomic.AtomicBoolean;

public final class IfvManager {

    private final AtomicBoolean isUpdateExecuted = new AtomicBoolean(false);
    /**
     * Volatile so a value written by the success listener is visible to getIfv callers on other
     * threads.
     */
    private volatile String vendorId;

    public String getIfv() {
        return vendorId;
    }

    public void updateIfv(Context context) {
        // Only the first call schedules the lookup; later calls return even if it failed, so no
        // retry happens.
        if (!isUpdateExecuted.compareAndSet(false, true)) {
            return;
        }
        TaskManagerProvider.get().execute((LogSafeRunnable) () ->
                AppSet.getClient(context).getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
                    @Override
                    public void onSuccess(AppSetIdInfo appSetIdInfo) {
                        if (appSetIdInfo.getScope() == AppSetIdInfo.SCOPE_DEVELOPER) {
                            vendorId = appSetIdInfo.getId();
                        }
                    }
                })
        );
    }

}
