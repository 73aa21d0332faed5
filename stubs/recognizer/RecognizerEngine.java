// Stand-in for the ML Kit recognizer engine: components only construct it.
package recognizer;

public final class RecognizerEngine {
}
