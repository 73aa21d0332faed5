package text;

/**
 * Starts a StringBuilder with a first piece, for building names, urls and messages in one chain.
 */
public final class HtmlBuilder {

    private HtmlBuilder() {
    }

    public static StringBuilder newBuilder(Object first) {
        return new StringBuilder(String.valueOf(first));
    }

    public static StringBuilder begin(Object first) {
        return newBuilder(first);
    }

    public static StringBuilder create(Object first) {
        return newBuilder(first);
    }
}
