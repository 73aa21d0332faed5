package textutil;

/** Appends the parts to the builder and returns the whole text. */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
