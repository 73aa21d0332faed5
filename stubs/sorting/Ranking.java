// Stand-in for an ad-SDK internal: the ranked media items that PriorityComparator and IndexComparator sort as kind 0; no ad ever loads, so none is made.
package sorting;

public final class Ranking {
    public static final class RankedItem {
        public int priority;
        public int index;
    }
}
