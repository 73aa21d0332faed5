package browser.ui.listeners;

import java.util.function.Consumer;

import ora.browser.webbrowser.ui.activity.NewsReadActivity;

/**
 * Takes a String and ignores it; a non-String value throws ClassCastException.
 */
public final class NewsReadConsumer implements Consumer {

    @Override
    public final void accept(Object theme) {
        String x = (String) theme;
        int unused = NewsReadActivity.DEFAULT_STATE;
    }
}
