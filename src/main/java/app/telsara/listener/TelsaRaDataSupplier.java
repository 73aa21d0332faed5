/*
 * On each get(), returns whether the main activity currently passes
 * AllFilesAccessHelper.hasPermission. The result is boxed as an Object because the Supplier is
 * raw.
 */
package app.telsara.listener;

import java.util.function.Supplier;

import app.util.AllFilesAccessHelper;

import ora.lib.telsara.ui.activity.TelsaRaMainActivity;

public final class TelsaRaDataSupplier implements Supplier {
    public final TelsaRaMainActivity activity;

    public TelsaRaDataSupplier(TelsaRaMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object get() {
        TelsaRaMainActivity mainActivity = activity;
        return AllFilesAccessHelper.hasPermission(mainActivity);
    }
}
