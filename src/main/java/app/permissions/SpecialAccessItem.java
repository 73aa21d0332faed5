package app.permissions;

/**
 * One row of the special access page: the access kind (0 display over apps, 1 do not disturb,
 * 2.. the others ActionClickListener opens), its icon and its title.
 */
public final class SpecialAccessItem {
    public final int type;
    public final int iconRes;
    public final String title;

    public SpecialAccessItem(int type, int iconRes, String title) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
    }
}
