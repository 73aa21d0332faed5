// Stand-in for the Play services code scanner's telemetry: the logged API.
package com.google.android.gms.internal.mlkit_code_scanner;

public enum zzkb {
    CODE_SCANNER_SCAN_API
}
