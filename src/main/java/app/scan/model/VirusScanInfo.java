/*
 * Plain holder of an app's name, version, md5, label and summary text.
 */
package app.scan.model;

public final class VirusScanInfo {
    public String appName;
    public String version;
    public String md5;
    public String label;
    public String summary;
}
