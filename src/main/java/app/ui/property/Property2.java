/*
 * Names a property of V on T objects; setName throws UnsupportedOperationException unless a
 * subclass overrides it, so a property is read-only by default.
 */
package app.ui.property;

public abstract class Property2<T, V> {

    public final String name;

    public Property2(String name) {
        this.name = name;
    }

    public abstract V getName(T object);

    public void setName(T object, V value) {
        throw new UnsupportedOperationException("Property " + name + " is read-only");
    }
}
