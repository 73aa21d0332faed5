package screenshot.model;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.groupedlist.GroupedAdapter;

/**
 * The screenshots of one day, with the ones the user selected for cleaning.
 */
public final class ScreenshotGroup implements GroupedAdapter.Group2 {
    public final String title;
    public final List<ScreenshotImage> images;
    public final HashSet<ScreenshotImage> selected = new HashSet<>();
    /** The same set as selected, under the name the list's click handlers use. */
    public final HashSet<ScreenshotImage> selectedImages = selected;

    public ScreenshotGroup(String title, List<ScreenshotImage> images) {
        this.title = title;
        this.images = images == null ? new ArrayList<>() : images;
    }

    /** Null for an index outside the group. */
    public ScreenshotImage getImage(int index) {
        return index >= 0 && index < images.size() ? images.get(index) : null;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
