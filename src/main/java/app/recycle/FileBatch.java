/*
 * Bundles a type code, a list of file entries and a time value, storing the list reference as
 * passed.
 */
package app.recycle;

import java.util.ArrayList;
import java.util.List;

public final class FileBatch {
   public final int type;
   public final List<FileEntry> files;
   public final long time;

   public FileBatch(int type, ArrayList files, long time) {
      this.type = type;
      this.files = files;
      this.time = time;
   }
}
