package app.download2;

/** Which finished downloads a list shows; DownloadFragmentPresenter relies on this order. */
public enum ItemType {
    All, Image, Video
}
