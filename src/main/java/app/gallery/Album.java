package app.gallery;

public final class Album {

    public Album(String name, ImageModel thumbnail, int count) {
        super();
        this.name = name;
        this.cover = thumbnail;
        this.coverImage = thumbnail;
        this.count = count;
    }

    public final ImageModel cover;
    // The gallery screen reads the cover under this name.
    public final ImageModel coverImage;
    public final int count;
    public final String name;
}
