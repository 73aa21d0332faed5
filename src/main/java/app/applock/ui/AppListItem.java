/*
 * Marker group subtype with no members; the adapters branch on it with instanceof.
 */
package app.applock.ui;

public final class AppListItem extends AbstractItem {
}
