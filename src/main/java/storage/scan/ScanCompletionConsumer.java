/*
 * Final callback for a scan. It ignores its argument, appends everything in extra to results, then
 * shuts the executor down so it takes no more tasks.
 */
package storage.scan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import util.ResultCallback2;

public final class ScanCompletionConsumer implements ResultCallback2 {
    public final ExecutorService executor;
    public final List extra;
    public final List results;

    public ScanCompletionConsumer(ArrayList arrayList, List list, ExecutorService executorService) {
        this.results = arrayList;
        this.extra = list;
        this.executor = executorService;
    }

    @Override
    public final void accept(Object obj) {
        results.addAll(extra);
        executor.shutdown();
    }
}
