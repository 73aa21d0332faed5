/*
 * Tracks audio focus for a player. updateAudioFocus() takes playWhenReady, the playback state and
 * focusGain, decides whether to request or release focus, and returns 1 or -1 for the player to
 * apply. System focus changes reach FocusChangeListener, which posts them to the handler given at
 * construction, so they are handled on that handler's thread. Every state change goes through
 * setAudioFocusState(), which sends a new duck factor to the callback only when the factor
 * differs. abandonAudioFocus() releases focus through the stored request on API 26 and later, and
 * through the listener on older releases.
 */
package app.media3;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import app.dispatch2.AudioFocusHelper;

import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.Util;

@Deprecated
public final class AudioFocusManager {
    public final AudioManager audioManager;
    public AudioAttributes audioAttributes;
    /**
     * Built on the first request on API 26 and later, then reused; abandonAudioFocus() needs this
     * same object to release that focus.
     */
    public AudioFocusRequest focusRequest;
    /**
     * Gain passed with each request. Only 1 lets updateAudioFocus() request focus; any other
     * value, including the 0 set by clearAudioAttributes(), makes it release focus instead.
     */
    public int focusGain;
    /**
     * Last duck factor sent to the callback. It starts at full volume, so entering state 3 is the
     * first thing that sends a change.
     */
    public float duckVolume = 1.0F;
    /**
     * May be null; each use checks it before calling, so a missing callback silently drops
     * commands and volume changes.
     */
    public FocusCallback callback;
    public final FocusChangeListener focusListener;
    public int focusState;

    public AudioFocusManager(Context context, Handler handler, FocusCallback componentListener) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Throws a NullPointerException here if the service is missing, instead of failing later
        // on first use.
        audioManager.getClass();
        this.audioManager = audioManager;
        this.callback = componentListener;
        this.focusListener = new FocusChangeListener(handler);
        // 0 means no focus is held. Afterwards only setAudioFocusState() changes this field.
        this.focusState = 0;
    }

    public final void abandonAudioFocus() {
        // With no focus held, no system call is made and no volume change is sent.
        if (this.focusState == 0) {
            return;
        }
        if (Util.SDK_INT >= Build.VERSION_CODES.O) {
            AudioFocusRequest audioFocusRequest = this.focusRequest;
            // On API 26 and later, focus is abandoned through the request that gained it; if none
            // was built, only the local state is reset.
            if (audioFocusRequest != null) {
                AudioFocusHelper.abandonFocus(this.audioManager, audioFocusRequest);
            }
        } else {
            this.audioManager.abandonAudioFocus(this.focusListener);
        }
        // Going back to state 0 also restores the duck factor to 1.0 if it was 0.2.
        setAudioFocusState(0);
    }

    /**
     * Passes playerCommand to the player, which applies it to its current playWhenReady.
     */
    public final void executePlayerCommand(int playerCommand) {
        FocusCallback focusCallback = this.callback;
        if (focusCallback != null) {
            focusCallback.executePlayerCommand(playerCommand);
        }
    }

    /**
     * Resetting focusGain to 0 makes updateAudioFocus() release focus instead of requesting it.
     */
    public final void clearAudioAttributes() {
        if (Util.areEqual(this.audioAttributes, null)) {
            return;
        }
        this.audioAttributes = null;
        this.focusGain = 0;
    }

    /**
     * State 3 ducks to 0.2 volume; every other state uses full volume. The player is told only
     * when the duck factor changes, and scales its volume by it, e.g. 0.8 × 0.2 = 0.16.
     */
    public final void setAudioFocusState(int state) {
        if (this.focusState == state) {
            return;
        }
        this.focusState = state;
        float volumeMultiplier = state == 3 ? 0.2f : 1.0f;
        if (this.duckVolume == volumeMultiplier) {
            return;
        }
        this.duckVolume = volumeMultiplier;
        FocusCallback focusCallback = this.callback;
        if (focusCallback != null) {
            focusCallback.setVolumeMultiplier(volumeMultiplier);
        }
    }

    /**
     * Returns 1 or -1 for the requested playWhenReady. When playbackState is 1 or focusGain is
     * not 1, focus is released and playWhenReady alone decides. Otherwise focus is requested only
     * when playWhenReady is true and it is not already held.
     */
    public final int updateAudioFocus(boolean playWhenReady, int playbackState) {
        // Example: playbackState 1 with playWhenReady true abandons any held focus and still
        // returns 1.
        if (playbackState == 1 || this.focusGain != 1) {
            abandonAudioFocus();
            return !playWhenReady ? -1 : 1;
        }
        if (!playWhenReady) {
            return -1;
        }
        // When focus is already held (state 1), no second request is made and 1 is returned below.
        if (this.focusState != 1) {
            int requestResult;
            if (Util.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest audioFocusRequest = this.focusRequest;
                if (audioFocusRequest == null) {
                    AudioFocusRequest.Builder builder;
                    if (audioFocusRequest == null) {
                        builder = new AudioFocusRequest.Builder(this.focusGain);
                    } else {
                        builder = new AudioFocusRequest.Builder(this.focusRequest);
                    }
                    AudioAttributes attributes = this.audioAttributes;
                    // Only attributes with content type 1 set willPauseWhenDucked; null attributes
                    // leave it false.
                    boolean willPauseWhenDucked = attributes != null && attributes.contentType == 1;
                    this.focusRequest = builder.setAudioAttributes(attributes.getAudioAttributesV21().audioAttributes).setWillPauseWhenDucked(willPauseWhenDucked).setOnAudioFocusChangeListener(this.focusListener).build();
                }
                requestResult = this.audioManager.requestAudioFocus(this.focusRequest);
            } else {
                AudioManager audioManager = this.audioManager;
                FocusChangeListener focusChangeListener = this.focusListener;
                AudioAttributes attributes2 = this.audioAttributes;
                attributes2.getClass();
                int usage = attributes2.usage;
                // Map the attribute usage to a legacy stream type
                int streamType = 3;
                if (usage != 13) {
                    switch (usage) {
                        case 2:
                            streamType = 0;
                            break;
                        case 3:
                            streamType = 8;
                            break;
                        case 4:
                            streamType = 4;
                            break;
                        case 5:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                            streamType = 5;
                            break;
                        case 6:
                            streamType = 2;
                            break;
                    }
                } else {
                    streamType = 1;
                }
                requestResult = audioManager.requestAudioFocus(focusChangeListener, streamType, this.focusGain);
            }
            int result = 1;
            // A result of 1 marks focus as held; any other result clears the state and tells the
            // player -1.
            if (requestResult == 1) {
                setAudioFocusState(1);
            } else {
                setAudioFocusState(0);
                result = -1;
            }
            return result;
        }
        return 1;
    }

    /** The player side: applies focus commands and the duck volume factor. */
    public interface FocusCallback {
        void setVolumeMultiplier(float volumeMultiplier);

        void executePlayerCommand(int playerCommand);
    }

    public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        public final Handler eventHandler;

        public FocusChangeListener(Handler handler) {
            this.eventHandler = handler;
        }

        /** The manager the posted focus change acts on. */
        public AudioFocusManager owner() {
            return AudioFocusManager.this;
        }

        @Override
        public final void onAudioFocusChange(int i) {
            // Posting moves handling from the thread that delivered the change onto the handler's
            // thread. The posted task is built from this listener and the change value.
            nc.e_2 task = new nc.e_2(this, i);
            this.eventHandler.post(task);
        }
    }
}
