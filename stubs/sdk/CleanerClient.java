// Stand-in for an ML Kit internal: the client handed out for the shared cleaner.
package sdk;

public final class CleanerClient {
}
