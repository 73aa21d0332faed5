/*
 * Describes a set of route control categories, held either as a list or read lazily from the
 * extras Bundle under "controlCategories". Equality and hashing depend only on the resolved
 * categories and their order, so ensureControlCategories runs before each read. The Builder
 * collects unique non-null categories and returns the shared EMPTY selector when none were added.
 */
package app.router;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class MediaRouteSelector {

    public static final MediaRouteSelector EMPTY = new MediaRouteSelector(null, new Bundle());

    public final Bundle extras;
    public List<String> controlCategories;

    public static final class Builder {
        public ArrayList<String> categories;

        /**
         * A null category throws after earlier ones are already added; duplicates are skipped in
         * first-seen order, e.g. [a, b, a] gives [a, b].
         */
        public final void addCategories(ArrayList controlCategories) {
            if (!controlCategories.isEmpty()) {
                Iterator it = controlCategories.iterator();
                while (it.hasNext()) {
                    String category = (String) it.next();
                    if (category == null) {
                        throw new IllegalArgumentException("category must not be null");
                    }
                    // Created only on the first category, so an empty input keeps it null and
                    // build returns EMPTY.
                    if (this.categories == null) {
                        this.categories = new ArrayList<>();
                    }
                    if (!this.categories.contains(category)) {
                        this.categories.add(category);
                    }
                }
            }
        }

        public final MediaRouteSelector build() {
            if (this.categories == null) {
                return MediaRouteSelector.EMPTY;
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("controlCategories", this.categories);
            // The builder's own list is handed to the selector without a copy.
            return new MediaRouteSelector(this.categories, bundle);
        }
    }

    public MediaRouteSelector(ArrayList controlCategories, Bundle bundle) {
        this.extras = bundle;
        this.controlCategories = controlCategories;
    }

    /**
     * Categories stay null here and are read from the bundle on first use.
     */
    public static MediaRouteSelector fromBundle(Bundle bundle) {
        if (bundle != null) {
            return new MediaRouteSelector(null, bundle);
        }
        return null;
    }

    /**
     * Acts only while the field is null; a missing or empty bundle list becomes
     * Collections.emptyList, so the field is never null afterwards.
     */
    public final void ensureControlCategories() {
        if (this.controlCategories == null) {
            List<String> stringArrayList = this.extras.getStringArrayList("controlCategories");
            this.controlCategories = stringArrayList;
            if (stringArrayList == null || stringArrayList.isEmpty()) {
                this.controlCategories = Collections.emptyList();
            }
        }
    }

    public final boolean isEmpty() {
        ensureControlCategories();
        return this.controlCategories.isEmpty();
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof MediaRouteSelector)) {
            return false;
        }
        MediaRouteSelector mediaRouteSelector = (MediaRouteSelector) obj;
        ensureControlCategories();
        mediaRouteSelector.ensureControlCategories();
        // List equality is order-sensitive: [a, b] and [b, a] are unequal.
        return this.controlCategories.equals(mediaRouteSelector.controlCategories);
    }

    @Override
    public final int hashCode() {
        ensureControlCategories();
        return this.controlCategories.hashCode();
    }

    @Override
    public final String toString() {
        return "MediaRouteSelector{ controlCategories=" + Arrays.toString(getControlCategories().toArray()) + " }";
    }

    public final ArrayList getControlCategories() {
        ensureControlCategories();
        // Returns a fresh copy, so callers cannot change the selector's list through it.
        return new ArrayList(this.controlCategories);
    }
}
