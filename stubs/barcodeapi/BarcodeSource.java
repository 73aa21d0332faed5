// Stand-in for ML Kit's barcode source interface: what a scanned code reports.
package barcodeapi;

public interface BarcodeSource {
    String getRawValue();

    int getValueType();

    int getFormat();
}
