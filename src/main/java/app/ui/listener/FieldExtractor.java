/*
 * Function that pulls one string out of its input, chosen by kind. Kind 0 returns a FileEntry's
 * path; any other kind returns the "type" extra of an Intent, or null when that extra is absent.
 * An input of the wrong class throws ClassCastException.
 */
package app.ui.listener;

import android.content.Intent;

import java.util.function.Function;

import app.core3.Logger2;
import model.FileEntry;
import ora.lib.widget.receiver.AddWidgetBroadcastReceiver;

public final class FieldExtractor implements Function {
    public final int kind;

    public FieldExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object t) {
        switch (kind) {
            default: 
                Intent v = (Intent) t;
                Logger2 logger = AddWidgetBroadcastReceiver.LOG;
                return v.getStringExtra("type");
            case 0:
                return ((FileEntry) t).path;
        }
    }
}
