/*
 * Groups recycled files under one type code, always with an empty group name.
 */
package app.recycle;

import java.util.List;

public final class RecycledFileList extends groups.ItemGroup<RecycledFile> {
   public final int type;

   public RecycledFileList(int type, List<RecycledFile> files) {
      super("", files);

      this.type = type;
   }
}
