package com.moloco.sdk.internal.error.crash;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Crash detection interface. */
public interface CrashDetectorService {

    /** Registers the crash detector service. */
    @Nullable
    Object register(@NotNull Continuation<? super Unit> continuation);
}
