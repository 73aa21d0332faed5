// Stand-in for the Facebook SDK's in-app purchase logging: the billing client version it reads.
package t9;

public final class s_2 {
    public static final class a_2 {
    }
}
