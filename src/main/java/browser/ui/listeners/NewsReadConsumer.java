/*
 * Consumer whose accept only casts its argument to String.
 */
package browser.ui.listeners;

import java.util.function.Consumer;

public final class NewsReadConsumer implements Consumer {

    @Override
    public final void accept(Object theme) {
        String x = (String) theme;
    }
}
