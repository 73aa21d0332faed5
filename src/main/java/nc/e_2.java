/*
 * Runnable that applies one audio focus change code to the AudioFocusManager owning the given
 * listener. Codes -3 and -2 set focus state 3 or 2, with -2 also issuing player command 0. Code -1
 * issues command -1 and then abandons focus, and code 1 sets state 1 and issues command 1. Any
 * other code is only logged as a warning.
 */
package nc;

import com.google.android.exoplayer2.audio.AudioAttributes;

import app.media3.AudioFocusManager;

public final class e_2 implements Runnable {
    public final AudioFocusManager.FocusChangeListener a;
    public final int b;

    public e_2(AudioFocusManager.FocusChangeListener listener, int focusChange) {
        a = listener;
        this.b = focusChange;
    }

    @Override
    public final void run() {
        AudioFocusManager manager = a.owner();
        int focusChange = b;
        if (focusChange != -3 && focusChange != -2) {
            if (focusChange != -1) {
                if (focusChange != 1) {
                    // For example, code 2 logs "Unknown focus change type: 2" under the tag
                    // AudioFocusManager and changes no state.
                    f_2.a("Unknown focus change type: ", focusChange, "AudioFocusManager");
                } else {
                    manager.setAudioFocusState(1);
                    manager.executePlayerCommand(1);
                }
            } else {
                manager.executePlayerCommand(-1);
                manager.abandonAudioFocus();
            }
        } else {
            // For -3 with speech content (type 1), execution falls through to the same
            // executePlayerCommand(0) then setAudioFocusState(2) path as -2.
            if (focusChange != -2) {
                // For -3, state 3 is used unless the content type is 1 (speech).
                AudioAttributes config = manager.audioAttributes;
                // A null audioAttributes counts as non-speech, so -3 then only sets state 3.
                if (config == null || config.contentType != 1) {
                    manager.setAudioFocusState(3);
                    return;
                }
            }
            // Every -2 reaches this point, but -3 only when the content type is 1.
            manager.executePlayerCommand(0);
            manager.setAudioFocusState(2);
        }
    }
}
