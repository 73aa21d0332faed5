/*
 * Adapts a callback to DateHeaderInfo results by forwarding the wrapped value as an Integer; a
 * result of any other shape throws ClassCastException.
 */
package elvifen.ui;

import util.DateHeaderInfo;
import util.ResultCallback2;

public final class UnwrappingConsumer implements ResultCallback2 {
    public final ResultCallback2 consumer;

    public UnwrappingConsumer(ResultCallback2 consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object o) {
        DateHeaderInfo dateHeaderInfo = (DateHeaderInfo) o;
        Integer value = (Integer) dateHeaderInfo.value;
        this.consumer.accept(value);
    }
}
