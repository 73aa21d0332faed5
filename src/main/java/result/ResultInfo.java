package result;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

/** One app's cache as the Android/data walk found it: its label, total size and the cache folder. */
public final class ResultInfo {
    public final String packageName;
    public final AtomicLong totalSize = new AtomicLong();
    public String title;
    public String summary;
    public boolean checkable;
    public boolean expanded;
    public ArrayList<Object> items;

    public ResultInfo(String packageName) {
        this.packageName = packageName;
    }
}
