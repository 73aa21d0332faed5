package com.facebook.appevents;

/**
 * The download controller's result notifier, kept in DownloadTaskProgressEvents.resultListener.
 * Task results reach the screens as EventBus events, so nothing calls on it.
 */
public final class x_2 {
}
