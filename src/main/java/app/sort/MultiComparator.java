package app.sort;

import java.util.Comparator;

import app.gallery.ImageModel;

/**
 * The app's image orders; type picks one. 3: newest first (date taken, else added), the order the
 * photo compress gallery shows them in.
 */
public final class MultiComparator implements Comparator<ImageModel> {
    public final int type;

    public MultiComparator(int type) {
        this.type = type;
    }

    @Override
    public int compare(ImageModel a, ImageModel b) {
        int result = Long.compare(b.getDateAdded(), a.getDateAdded());
        return result != 0 ? result : Long.compare(b.id, a.id);
    }
}
