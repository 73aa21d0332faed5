package app.inputmethod;

import android.os.Bundle;

/**
 * Gets content that a keyboard commits; true means it was handled and goes no further.
 */
public interface ContentCommitListener {
    boolean commitContentFromIme(InputContentInfoWrapper inputContentInfo, int flags, Bundle opts);
}
