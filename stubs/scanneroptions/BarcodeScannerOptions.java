// Stand-in for the Play services code scanner's options: the formats to look for (0 = all) and manual input.
package scanneroptions;

public final class BarcodeScannerOptions {
    public final int barcodeFormats;
    public final boolean allowManualInput;

    public BarcodeScannerOptions(int barcodeFormats, boolean allowManualInput) {
        this.barcodeFormats = barcodeFormats;
        this.allowManualInput = allowManualInput;
    }
}
