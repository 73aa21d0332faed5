/*
 * A final class with no members.
 */
package app.download4;

public final class LogTags {
}
