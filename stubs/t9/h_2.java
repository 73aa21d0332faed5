// Stand-in for the Facebook SDK's in-app purchase logging: the SDK never starts, so nothing is logged.
package t9;

public final class h_2 {
    public static final h_2 a = new h_2();

    public void a(s_2.a_2 billingClientVersion, String packageName) {
    }
}
