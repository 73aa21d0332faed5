package strings;

/**
 * Joins two texts; a null shows as "null", as with the + operator.
 */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
