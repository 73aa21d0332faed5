/*
 * Wraps an InputConnection so that content a keyboard commits is first offered to a
 * DelegatingCallback; only when that callback declines does the call reach the wrapped connection.
 */
package app.inputmethod;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class InputConnectionWithCallback extends InputConnectionWrapper {
    public final ContentCommitListener callback;

    public InputConnectionWithCallback(InputConnection inputConnection, DelegatingCallback callback) {
        // Passing false makes the wrapper immutable, so setTarget cannot swap out the wrapped
        // connection later.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoWrapper inputContentInfoWrapper;
        // For null input, and below API 25, the wrapper stays null and the callback receives null.
        if (inputContentInfo == null) {
            inputContentInfoWrapper = null;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            inputContentInfoWrapper = new InputContentInfoWrapper(
                    new InputContentInfoWrapper.InputContentInfoApi25(inputContentInfo));
        } else {
            inputContentInfoWrapper = null;
        }
        if (((DelegatingCallback) callback).commitContentFromIme(inputContentInfoWrapper, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
