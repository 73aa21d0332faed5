// Stand-in for ML Kit's Barcode (Google code scanner, a Play services module): a scanned code's format, value type and raw text.
package com.google.mlkit.vision.barcode.common;

import barcodeapi.BarcodeSource;

public class Barcode {
    private final BarcodeSource source;

    public Barcode(BarcodeSource source) {
        this.source = source;
    }

    public int getFormat() {
        return source.getFormat();
    }

    public int getValueType() {
        return source.getValueType();
    }

    public String getRawValue() {
        return source.getRawValue();
    }
}
