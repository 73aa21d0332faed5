package app.gallery;

public final class Album {

    public Album(String name, ImageModel thumbnail, int count) {
        super();
        this.name = name;
        this.cover = thumbnail;
        this.count = count;
    }

    public final ImageModel cover;
    public final int count;
    public final String name;
}
