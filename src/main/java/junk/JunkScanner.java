/*
 * Base for the junk scanners: keeps the application context, the scan settings (the field stays
 * replaceable) and a set of strings passed in by the caller.
 */
package junk;

import android.content.Context;

import java.util.Set;

import scandata.ScanSettings;

public abstract class JunkScanner implements Scanner {
    public final Context context;
    public final Set<String> excludes;
    public ScanSettings settings;

    public JunkScanner(Context context2, ScanSettings scanSettings, Set<String> set) {
        this.context = context2.getApplicationContext();
        this.settings = scanSettings;
        this.excludes = set;
    }
}
