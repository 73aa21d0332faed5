package app.util;

import androidx.core.app.JobIntentService;

/**
 * The app's background job services: each handles its queued intents one at a time in
 * onHandleWork, off the main thread, started through JobIntentService.enqueueWork.
 */
public abstract class BaseJobIntentService extends JobIntentService {
}
