package media;

/**
 * Resources a player holds until it is done with them.
 */
public final class PlayerResources {

    public interface Resource {
        void release();
    }

    /** One held resource; releasing the entry releases it. */
    public static final class Entry {
        public final Resource resource;

        public Entry(Resource resource) {
            this.resource = resource;
        }
    }
}
