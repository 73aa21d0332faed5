package display.model;

/**
 * Holds one immutable name. It is not a BaseItem, so it has no position or owner.
 */
public final class NamedItem {

    public final String name;

    public NamedItem(final String name) {
        super();
        this.name = name;
    }
}
