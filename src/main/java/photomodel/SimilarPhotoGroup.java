package photomodel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Photos that look alike, and the ones of them the user chose to clean. */
public final class SimilarPhotoGroup {
    public final List<PhotoItem> photos = new ArrayList<>();
    public final Set<PhotoItem> selectedPhotos = new HashSet<>();

    /** Copies the groups and their lists (not the photos), so a clean run can change them freely. */
    public static ArrayList<SimilarPhotoGroup> copyGroups(List<SimilarPhotoGroup> groups) {
        ArrayList<SimilarPhotoGroup> copies = new ArrayList<>();
        if (groups == null) {
            return copies;
        }
        for (SimilarPhotoGroup group : groups) {
            SimilarPhotoGroup copy = new SimilarPhotoGroup();
            copy.photos.addAll(group.photos);
            copy.selectedPhotos.addAll(group.selectedPhotos);
            copies.add(copy);
        }
        return copies;
    }
}
