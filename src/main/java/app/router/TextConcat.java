/*
 * Joins five strings in order through one StringBuilder; a null first string throws, while later
 * nulls append "null".
 */
package app.router;

public final class TextConcat {

    public static String concat(String s, String s1, String s2, String s3, String s4) {
        return new StringBuilder(s)
                .append(s1)
                .append(s2)
                .append(s3)
                .append(s4)
                .toString();
    }
}
