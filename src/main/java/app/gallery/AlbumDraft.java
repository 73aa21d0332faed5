/*
 * Holds an album name and cover image, together with an initially empty list meant for its images.
 */
package app.gallery;

import java.util.ArrayList;

public final class AlbumDraft {

    public AlbumDraft(String name, ImageModel model) {
        super();
        this.name = name;
        this.cover = model;
        this.images = new ArrayList();
    }

    public final String name;
    public final ImageModel cover;
    public final ArrayList images;
}
