/*
 * Single-method callback passing a boolean, a SelectableGroup and an int.
 */
package callback;

import selection.SelectableGroup;

public interface ResultCallback2<T> {
    void onResult(boolean z, SelectableGroup selectableGroup, int i);
}
