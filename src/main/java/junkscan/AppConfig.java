package junkscan;

import java.util.HashSet;
import java.util.Set;

import scandata.ScanSettings;

/** The input of a junk scan, prepared by PrepareScanJunkPresenter and handed to ScanJunkActivity. */
public final class AppConfig {
    public final ScanSettings settings = new ScanSettings();
    /** Paths the scanners leave alone. */
    public final Set<String> excludedPaths = new HashSet<>();
}
