/*
 * Pair of text colors that DialCellView applies to its title and subtitle views when it creates
 * them.
 */
package app.ui.view;

public final class DialTheme {

    public final int titleColor;

    public final int subtitleColor;

    public DialTheme(final int titleColor, final int subtitleColor) {
        this.titleColor = titleColor;
        this.subtitleColor = subtitleColor;
    }
}
