/*
 * Consumer that ignores its Boolean argument.
 */
package ora.lib.videocompress.ui.activity;

import java.util.function.Consumer;

public final class NoOpBooleanConsumer implements Consumer<Boolean> {
    @Override
    public void accept(Boolean aBoolean) {
    }
}
