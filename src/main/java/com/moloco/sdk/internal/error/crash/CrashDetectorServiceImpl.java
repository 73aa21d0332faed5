/*
 * Installs a crash handler as the process-wide default uncaught exception handler and keeps the
 * handler that was in place before. register suspends in withContext on the main dispatcher and
 * runs RegisterHandlerAction there. That inner lambda reads and writes the outer service's
 * previousHandler and hands the service to CrashExceptionHandler. Because each swap runs on the
 * main dispatcher, the previousHandler check and the install from two register calls do not
 * interleave.
 */
package com.moloco.sdk.internal.error.crash;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

/** Implementation of the [CrashDetectorService] interface. */
public final class CrashDetectorServiceImpl implements CrashDetectorService {

    public final @NotNull CrashDetectorDependencies dependencies;

    /**
     * Default handler captured at the first install, or null before that; a null value here is
     * what lets the body perform the swap.
     */
    @Nullable
    public Thread.UncaughtExceptionHandler previousHandler = null;

    public CrashDetectorServiceImpl(@NotNull CrashDetectorDependencies dependencies) {
        this.dependencies = dependencies;
    }

    /** Installs the crash handler as the default uncaught exception handler, only once. */
    @Override
    @Nullable
    public final Object register(@NotNull Continuation<? super Unit> continuation) {
        MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
        // The handler swap runs inside withContext on the main dispatcher; register finishes only
        // after that body has run.
        Object outcome = BuildersKt.withContext(
                dispatcher,
                new CrashDetectorServiceImpl.RegisterHandlerAction(
                        null
                ),
                continuation
        );
        // A suspended result is handed back unchanged; otherwise registration has completed and
        // Unit.INSTANCE is returned.
        if (outcome == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return outcome;
        }
        return Unit.INSTANCE;
    }

    /**
     * Body of the withContext call; it is an inner class so it can reach the enclosing service
     * through CrashDetectorServiceImpl.this, and arity 2 matches the (scope, continuation) pair of
     * Function2.
     */
    @DebugMetadata(
            c = "com.moloco.sdk.internal.error.crash.CrashDetectorServiceImpl$register$2",
            f = "CrashDetectorService.kt",
            l = {},
            m = "invokeSuspend"
    )
    final class RegisterHandlerAction extends SuspendLambda implements Function2<Object, Object, Object> {
        RegisterHandlerAction(Continuation<? super CrashDetectorServiceImpl.RegisterHandlerAction> continuation) {
            super(2, (Continuation) continuation);
        }

        // The value argument is ignored; each run gets a new instance bound to the given
        // continuation.
        @Override
        @NotNull
        public final Continuation create(@Nullable Object value, @NotNull Continuation continuation) {
            return (Continuation)(new CrashDetectorServiceImpl.RegisterHandlerAction(continuation));
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            return ((CrashDetectorServiceImpl.RegisterHandlerAction)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        @Nullable
        public final Object invokeSuspend(@NotNull Object result) {
            kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows if the lambda is resumed with a failure; the Unit.INSTANCE passed by invoke
            // goes through.
            ResultKt.throwOnFailure(result);
            CrashDetectorServiceImpl service = CrashDetectorServiceImpl.this;
            // If a previous handler is already saved, the swap is skipped and the current handlers
            // stay as they are.
            if (service.previousHandler == null) {
                service.previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                // The current default is read before it is overwritten; reversing the two steps
                // would lose it.
                Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(service));
            }

            return Unit.INSTANCE;
        }
    }
}
