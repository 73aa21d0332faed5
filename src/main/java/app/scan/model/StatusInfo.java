/*
 * Plain holder pairing an integer code with a message string.
 */
package app.scan.model;

public final class StatusInfo {
    public int code;
    public String message;
}
