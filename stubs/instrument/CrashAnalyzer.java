// Stand-in for the Facebook SDK's exception analyzer: it would turn off SDK features named in a crash; the SDK is absent.
package instrument;

public final class CrashAnalyzer {
    private CrashAnalyzer() {
    }

    public static void analyze(Throwable e) {
    }
}
