/*
 * Applies a network requirement to a JobInfo.Builder by passing the request straight to
 * setRequiredNetwork.
 */
package app.jobs;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

/**
 * Wraps JobInfo.Builder#setRequiredNetwork in its own class
 */
public final class JobInfoHelper
{
    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest network)
    {
        builder.setRequiredNetwork(network);
    }

}
