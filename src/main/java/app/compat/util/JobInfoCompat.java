package app.compat.util;

import android.app.job.JobInfo;

/**
 * Sets whether a job must wait until the battery is not low.
 */
public final class JobInfoCompat
{

    public static void setRequiresBatteryNotLow(JobInfo.Builder builder, boolean extras) {
        builder.setRequiresBatteryNotLow(extras);
    }
}
