package setting.data;

public final class PreferenceItem {

    public String name;
    public boolean enabled;

    /**
     * Starts disabled. The no-argument constructor leaves name null and enabled false.
     */
    public PreferenceItem(final String name) {
        super();
        this.name = name;
        this.enabled = false;
    }

    public PreferenceItem() {
        super();
    }
}
