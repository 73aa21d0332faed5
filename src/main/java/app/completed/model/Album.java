package app.completed.model;

import java.util.ArrayList;

/**
 * The swipe clean's photos of one month; month is its label and key ("MMMM, yyyy").
 */
public final class Album {
    public final ArrayList<CleanItem> items;
    public final String month;

    public Album(ArrayList<CleanItem> items, String month) {
        this.items = items;
        this.month = month;
    }
}
