/*
 * Holds a package name and a name, with a hash computed once from the name only, plus a mutable
 * dirty flag.
 */
package app.model3;

public final class HashedKey {

    public final long hash;
    public final String packageName;

    public final String name;

    public boolean dirty = false;

    public HashedKey(String packageName, String name) {
        this.name = name;
        this.packageName = packageName;
        this.hash = (long) name.hashCode();
    }
}
