/*
 * Mutable header data: icon resource, title, description and a fixed type.
 */
package app.applock.ui;

public final class HeaderInfo {

    public int iconRes;

    public String title;

    public String description;

    public final int type;

    public HeaderInfo(int type) {
        super();
        this.type = type;
    }
}
