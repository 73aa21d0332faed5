package com.moloco.sdk.internal.error.crash;

import coroutines.context.c1_2;
import coroutines.context.g_2;
import coroutines.context.m0_2;

import hs.b0_2;
import hs.n_2;

import lt.u_2;

import ms.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import os.e_2;
import os.i_2;

import vs.p_2;

/** Implementation of the [CrashDetectorService] interface. */
public final class CrashDetectorServiceImpl implements CrashDetectorService {

    public final @NotNull CrashDetectorDependencies dependencies;

    /**
     * The default handler that was in place before ours was installed; null until the register
     * body runs.
     */
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler = null;

    public CrashDetectorServiceImpl(@NotNull CrashDetectorDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /** Installs the crash handler as the default uncaught exception handler, only once. */
    @Override
    @Nullable
    public final Object register(@NotNull f_2<? super b0_2> continuation) {
        nt.c_2 dispatcher = c1_2.a;
        // The handler swap runs inside g_2.f with context u_2.a; register finishes only after that
        // body has run.
        Object outcome = g_2.f(
                continuation,
                u_2.a,
                new CrashDetectorServiceImpl.RegisterHandlerAction(
                        null
                )
        );
        // A suspended result is handed back unchanged; otherwise registration has completed and
        // b0_2.a is returned.
        if (outcome == ns.a_2.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return b0_2.a;
    }

    /**
     * Coroutine body of register; it keeps no state of its own and reads and writes the enclosing
     * service's fields.
     */
    @e_2(
            c = "com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl$register$2",
            f = "CrashDetectorService.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class RegisterHandlerAction extends i_2 implements p_2 {
        RegisterHandlerAction(f_2<? super CrashDetectorServiceImpl.RegisterHandlerAction> continuation) {
            super(2, (f_2) continuation);
        }

        @Override
        @NotNull
        public final f_2 create(@Nullable Object value, @NotNull f_2 continuation) {
            return (f_2)(new CrashDetectorServiceImpl.RegisterHandlerAction(continuation));
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((CrashDetectorServiceImpl.RegisterHandlerAction)this.create((m0_2)p1, (f_2)p2)).invokeSuspend(b0_2.a);
        }

        @Override
        @Nullable
        public final Object invokeSuspend(@NotNull Object result) {
            ns.a_2 suspended = ns.a_2.COROUTINE_SUSPENDED;
            n_2.b(result);
            CrashDetectorServiceImpl service = CrashDetectorServiceImpl.this;
            // The old default must be read before ours is set; swapping the two lines would save
            // our own handler as the previous one.
            if (service.previousHandler == null) {
                service.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(service));
            }

            return b0_2.a;
        }
    }
}
