/*
 * Class with no members except a static volatile instance field.
 */
package video.merge;

public final class VideoMergeManager {
    public static volatile VideoMergeManager instance;
}
