// Stand-in for the ML Kit SDK context: components only look it up.
package sdk;

public final class SdkContext {
}
