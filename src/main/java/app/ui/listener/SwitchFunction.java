/*
 * Acts as a function picked by enumId: 0 maps a FileItem to its path, and any other id ignores its
 * input and returns a new empty ArrayList.
 */
package app.ui.listener;

import java.util.ArrayList;
import java.util.function.Function;

import model.FileItem;

public final class SwitchFunction implements Function {
    public final int enumId;

    public SwitchFunction(int enumId) {
        this.enumId = enumId;
    }

    @Override
    public final Object apply(Object t) {
        switch(enumId){
            case 0: return ((FileItem) t).path;
            default: return new ArrayList();
        }
    }
}
