/*
 * Indexed item type that can also be disposed, combining Indexed and Disposable.
 */
package item;

import disposables.Disposable;

public interface Selectable<T> extends Indexed<T>, Disposable {}
