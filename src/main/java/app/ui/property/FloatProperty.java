/*
 * Routes the boxed Float setter to an abstract primitive setValue; a null value throws
 * NullPointerException when unboxed.
 */
package app.ui.property;

public abstract class FloatProperty<T> extends Property2<T, Float> {

    public FloatProperty(String name) {
        super(name);
    }

    @Override
    public final void setName(T object, Float value) {
        setValue(object, (float)value);
    }
    public abstract void setValue(T object, float value);

}
