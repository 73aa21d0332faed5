/*
 * Named group of file entries that keeps its own reference to the list and an initially empty
 * selection set.
 */
package app.recycle;

import java.util.HashSet;
import java.util.List;

public final class FileEntryGroup extends groups.ItemGroup<FileEntry> {
   public final List<FileEntry> files;
   public final HashSet selected;

   public FileEntryGroup(String groupName, List<FileEntry> files) {
      super(groupName, files);
      this.files = files;
      selected = new HashSet();
   }
}
