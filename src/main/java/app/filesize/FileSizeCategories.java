package app.filesize;

import android.util.ArrayMap;

import browser.web.file.ora.R;

/** The big files' size filters: index to the "larger than" label. */
public final class FileSizeCategories {
    public static final ArrayMap<Integer, Integer> labels = new ArrayMap<>();

    static {
        labels.put(0, R.string.text_larger_than_10MB);
        labels.put(1, R.string.text_larger_than_50MB);
        labels.put(2, R.string.text_larger_than_100MB);
        labels.put(3, R.string.text_larger_than_500MB);
        labels.put(4, R.string.text_larger_than_1GB);
    }

    private FileSizeCategories() {
    }
}
