package com.moloco.sdk.internal.error.crash;

import hs.b0_2;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Crash detection interface. */
public interface CrashDetectorService {

    /** Registers the crash detector service. */
    @Nullable
    Object register(@NotNull f_2<? super b0_2> continuation);
}
