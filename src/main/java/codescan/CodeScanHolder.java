/*
 * Declares a class-tagged logger and a static instance slot, initially null.
 */
package codescan;

import app.core3.Logger2;

public final class CodeScanHolder {
    public static final Logger2 log = Logger2.forClass(CodeScanHolder.class);
    public static CodeScanHolder instance = null;
}
