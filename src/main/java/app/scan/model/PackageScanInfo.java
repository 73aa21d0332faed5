/*
 * Plain mutable holder of one package's directories, installer, name and version details.
 */
package app.scan.model;

public final class PackageScanInfo {
    public String dataDir;
    public String installerName;
    public String packageName;
    public String sourceDir;
    public int versionCode;
    public String versionName;
}
