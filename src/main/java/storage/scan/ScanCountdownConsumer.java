/*
 * Joins the Boolean results of one folder's child scans. Each call lowers a shared pending counter
 * and clears a shared flag on FALSE. The call that brings the counter to zero hands the folder to
 * onComplete only if every child was empty. It then passes the combined result on to onAllDone.
 */
package storage.scan;

import app.document.DocumentNode;

import util.ResultCallback2;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScanCountdownConsumer implements ResultCallback2 {
    public final AtomicBoolean allSucceeded;
    public final DocumentNode folder;
    public final ResultCallback2 onAllDone;
    public final ResultCallback2 onComplete;
    public final AtomicInteger pending;

    public ScanCountdownConsumer(AtomicBoolean atomicBoolean, AtomicInteger atomicInteger, ResultCallback2 resultCallback2, DocumentNode documentNode, ResultCallback2 resultCallback22) {
        this.allSucceeded = atomicBoolean;
        this.pending = atomicInteger;
        this.onComplete = resultCallback2;
        this.folder = documentNode;
        this.onAllDone = resultCallback22;
    }

    @Override
    public final void accept(Object obj) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AtomicBoolean atomicBoolean = this.allSucceeded;
        if (!booleanValue) {
            atomicBoolean.set(false);
        }
        // decrementAndGet lets exactly one caller see zero even when children finish on different
        // threads; with 3 children only the third report acts.
        if (this.pending.decrementAndGet() == 0) {
            // Reads the final flag; by now all children have reported.
            if (atomicBoolean.get()) {
                this.onComplete.accept(this.folder);
            }
            this.onAllDone.accept(Boolean.valueOf(atomicBoolean.get()));
        }
    }
}
