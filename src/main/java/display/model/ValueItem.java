package display.model;

/**
 * Holds one immutable string value; position and owner come from BaseItem.
 */
public final class ValueItem extends BaseItem {

    public final String value;

    public ValueItem(final String value) {
        super();
        this.value = value;
    }
}
