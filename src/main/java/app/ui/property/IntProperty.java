/*
 * Routes the boxed Integer setter to an abstract primitive setValue; a null value throws
 * NullPointerException when unboxed.
 */
package app.ui.property;

public abstract class IntProperty<T> extends Property2<T, Integer> {

    public IntProperty(String name) {
        super(name);
    }

    @Override
    public final void setName(T object, Integer value) {
        setValue(object, value);
    }
    public abstract void setValue(T object, int value);
}
