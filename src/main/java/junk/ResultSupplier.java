/*
 * Each get call returns, as a boxed Boolean, whether the wrapped scan has been cancelled.
 */
package junk;

import app.permission.StrategyProvider;
import scanner.ScanCallback;

public final class ResultSupplier implements StrategyProvider {
    public final Scanner.Callback callback;

    public ResultSupplier(ScanCallback scanCallback) {
        this.callback = scanCallback;
    }

    @Override
    public final Object get() {
        return ((ScanCallback) this.callback).isCancelled();
    }
}
