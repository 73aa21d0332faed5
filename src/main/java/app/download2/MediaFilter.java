package app.download2;

/** Which media types a downloads query keeps (DownloadTaskDao.DownloadQuery.mediaType). */
public enum MediaFilter {
    All, ImageAndVideo, Video, Image
}
