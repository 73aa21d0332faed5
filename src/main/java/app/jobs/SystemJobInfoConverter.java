/*
 * Builds and keeps a ComponentName for WorkManager's SystemJobService, resolved against the
 * application context, together with a WorkManager logging tag carrying the class name.
 */
package app.jobs;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.background.systemjob.SystemJobService;

/**
 * Holds the component name of {@link SystemJobService} used for scheduled jobs.
 */

@SuppressLint("ClassVerificationFailure")
public final class SystemJobInfoConverter
{
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

    public final ComponentName componentName;

    public SystemJobInfoConverter(Context context)
    {
        Context appContext = context.getApplicationContext();
        componentName = new ComponentName(appContext, SystemJobService.class);
    }
}
