package app.compat.util;

import android.app.job.JobInfo;

/**
 * Sets whether a job must wait until storage is not low.
 */
public final class JobStorageCompat
{

    public static void setRequiresStorageNotLow(JobInfo.Builder builder, boolean extras) {
        builder.setRequiresStorageNotLow(extras);
    }

}
