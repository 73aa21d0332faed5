/*
 * Reads the widget's minimum width from an options Bundle; Bundle.getInt returns 0 when the key is
 * missing.
 */
package app.widget.update2;

import android.os.Bundle;

import java.util.function.Function;

import ora.lib.widget.provider.BatteryInfoWidgetProvider;

public final class WidgetMinWidthFunction implements Function<Bundle, Integer> {
    @Override
    public Integer apply(Bundle bundle) {
        int i = BatteryInfoWidgetProvider.DEFAULT_VALUE;
        return bundle.getInt("appWidgetMinWidth");
    }
}
