package items;

import java.util.List;

/**
 * One entry that groups a list of file items under it.
 */
public final class FileItem2 {
    public final List items;

    public FileItem2(List items) {
        this.items = items;
    }
}
