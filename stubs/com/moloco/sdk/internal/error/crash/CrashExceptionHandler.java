// Stand-in for the Moloco SDK: no ad ever loads.
package com.moloco.sdk.internal.error.crash;

// Records nothing and hands every crash on to the handler that was installed before.
public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final CrashDetectorServiceImpl service;

    public CrashExceptionHandler(CrashDetectorServiceImpl service) {
        this.service = service;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler previous = service.previousHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
