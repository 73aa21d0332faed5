// Stand-in for the Play services code scanner's feature list: the module features it asks for.
package features;

import com.google.android.gms.common.Feature;

public final class ScannerFeatures {
    public static final Feature SCANNER_FEATURE = new Feature("code_scanner", 1L);
    public static final Feature MODULE_FEATURE = new Feature("barcode_ui_module", 1L);

    private ScannerFeatures() {
    }
}
