/*
 * Holds a total size and a list of file batches; the int constructor leaves them at 0 and null.
 */
package app.recycle;

import java.util.List;

public final class FileScan {
   public long totalSize;
   public List<FileBatch> groups;

   public FileScan() {
      throw null;
   }

   public FileScan(int i) {}
}
