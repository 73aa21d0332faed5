// Stand-in for an outside SDK's option list (media.MediaOptions; no app code makes one): entries sorted by their option's priority.
package media;

public final class MediaOptions {
    private MediaOptions() {
    }

    public static final class Option {
        public final int priority;

        public Option(int priority) {
            this.priority = priority;
        }
    }

    public static final class Entry {
        public final Option option;

        public Entry(Option option) {
            this.option = option;
        }
    }
}
