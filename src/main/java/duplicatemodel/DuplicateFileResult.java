package duplicatemodel;

import java.util.List;

/**
 * What a scan found: the duplicate files, the files of one group next to each other.
 */
public final class DuplicateFileResult {
    public final List<DuplicateFile> files;

    public DuplicateFileResult(List<DuplicateFile> files) {
        this.files = files;
    }
}
