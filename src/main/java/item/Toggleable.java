/*
 * Value source that also reports a checked state through isChecked.
 */
package item;

import source.ValueSource;

public interface Toggleable<T> extends ValueSource<T> {

    boolean isChecked();
}
