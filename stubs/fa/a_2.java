// Stand-in for the Facebook SDK's crash shield: nothing is ever marked as crashing, a throwable is dropped.
package fa;

public final class a_2 {
    public static boolean b(Object target) {
        return false;
    }

    public static void a(Object target, Throwable throwable) {
    }
}
