/*
 * Scans a document tree for empty folders in parallel, submitting one task per child to a shared
 * executor. Each task reports a Boolean to onResult: TRUE for an empty folder, FALSE for anything
 * that is not a directory. Parents swap onResult for a ScanCountdownConsumer, so results bubble up
 * the tree while onFinish receives each empty folder, deepest first. The cancellation check at the
 * start of each task stops new work.
 */
package storage.scan;

import app.document.DocumentNode;

import util.ResultCallback2;

import app.permission.StrategyProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class FolderScanTask implements Runnable {
    public final StrategyProvider cancelledCheck;
    public final Executor executor;
    public final DocumentNode folder;
    public final ResultCallback2 onFinish;
    public final ResultCallback2 onResult;
    public final EmptyFolderScanner scanner;

    public FolderScanTask(EmptyFolderScanner emptyFolderScanner, StrategyProvider strategyProvider, DocumentNode documentNode, Executor executor, ResultCallback2 resultCallback2, ResultCallback2 resultCallback22) {
        this.scanner = emptyFolderScanner;
        this.cancelledCheck = strategyProvider;
        this.folder = documentNode;
        this.executor = executor;
        this.onFinish = resultCallback2;
        this.onResult = resultCallback22;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Executor executor = this.executor;
        ResultCallback2 onFinish = this.onFinish;
        ResultCallback2 onResult = this.onResult;
        EmptyFolderScanner scanner = this.scanner;
        StrategyProvider cancelledCheck = this.cancelledCheck;
        // When cancelled, nothing is reported, so the parent's pending count never reaches zero
        // and its callbacks do not fire.
        if (!(Boolean) cancelledCheck.get()) {
            DocumentNode folder = this.folder;
            if (folder.isDirectory()) {
                DocumentNode[] children = folder.listFiles();
                if (children.length > 0) {
                    // Each child reports back; the folder counts as empty only if all children are.
                    AtomicBoolean allSucceeded = new AtomicBoolean(true);
                    AtomicInteger pending = new AtomicInteger(children.length);
                    for (DocumentNode child : children) {
                        // Every child gets its own consumer over the same flag and counter;
                        // whichever child reports last settles this folder.
                        ScanCountdownConsumer countdown = new ScanCountdownConsumer(allSucceeded, pending, onFinish, folder, onResult);
                        // onFinish is passed down unchanged, so empty folders at every depth reach
                        // the same callback.
                        executor.execute(new FolderScanTask(scanner, cancelledCheck, child, executor, onFinish, countdown));
                    }
                } else {
                    // A directory with no children is empty; it goes to onFinish before TRUE is
                    // sent up to the parent.
                    onFinish.accept(folder);
                    onResult.accept(Boolean.TRUE);
                }
            } else {
                // A non-directory counts as content, which keeps its parent from being empty.
                onResult.accept(Boolean.FALSE);
            }
        }
    }
}
