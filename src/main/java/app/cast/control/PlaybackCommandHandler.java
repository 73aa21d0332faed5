/*
 * Turns commands from the browser page into calls on WebMediaController's static playback
 * listener, logging each one. When no listener is set, a command is only logged by name. Play and
 * pause share the static isReady flag and lastCommand with the controller, which suppress repeated
 * reports of the same state. Any exception thrown by a listener or while reading the message is
 * caught and logged here. Connect and disconnect events are only logged.
 */
package app.cast.control;

import app.core3.Logger2;

import org.json.JSONObject;

public final class PlaybackCommandHandler implements WebPageServer.ClientEventListener {
    @Override
    public final void onClientConnected(String info) {
        Logger2 logger = WebMediaController.log;
        logger.info("WebSocket client connected: " + info);
        logger.info("Single client mode: New client connected, previous connections disconnected");
    }

    @Override
    public final void onClientDisconnected(String info) {
        Logger2 logger = WebMediaController.log;
        logger.info("🔌 WebSocket client disconnected: " + info);
        logger.info("Single client mode: No active connections currently");
    }

    @Override
    public final void onCommand(int command, JSONObject message) {
        Logger2 logger;
        WebMediaController.PlaybackListener playbackListener = WebMediaController.listener;
        if (playbackListener == null) {
            WebMediaController.log.info("Received WebSocket message but no listener set: " + WebMediaController.commandName(command));
            return;
        }
        logger = WebMediaController.log;
        try {
            switch (command) {
                // Command 1 reports playing through onMuteChanged(true) only when the state
                // changes. After one command 1 sets isReady true and lastCommand 1, an identical
                // second message is skipped.
                case 1: {
                    if (!WebMediaController.isReady || WebMediaController.lastCommand != command) {
                        playbackListener.onMuteChanged(true);
                        logger.info("  Browser playback state: Playing");
                        WebMediaController.isReady = true;
                        WebMediaController.lastCommand = command;
                    }
                    return;
                }

                // Command 2 mirrors command 1 for paused: it fires while isReady is true or the
                // previous command was different, then stores false and 2.
                case 2: {
                    if (WebMediaController.isReady || WebMediaController.lastCommand != command) {
                        playbackListener.onMuteChanged(false);
                        logger.info("Browser playback state: Paused");
                        WebMediaController.isReady = false;
                        WebMediaController.lastCommand = command;
                    }
                    return;
                }

                case 4: {
                    // Volume arrives as a fraction and is 0.0 when absent; the log scales it, so
                    // 0.5 is shown as 50.0%.
                    float volume = (float) message.optDouble("volume", 0.0);
                    WebMediaController.listener.onVolumeChanged(volume);
                    logger.info("Browser volume change: " + (volume * 100.0f) + "%");
                    return;
                }

                // Commands 7 and 11 both seek the listener to the position in seconds, differing
                // only in the log text.
                case 7: {
                    final float position = (float) message.optDouble("position", 0.0);
                    WebMediaController.listener.onSeek(position);
                    logger.info("Browser playback position: " + position + " seconds");
                    return;
                }

                case 11: {
                    final float position = (float) message.optDouble("position", 0.0);
                    WebMediaController.listener.onSeek(position);
                    logger.info("Browser current position: " + position + " seconds");
                    return;
                }

                case 12: {
                    playbackListener.onStop();
                    logger.info("Browser media playback ended");
                    return;
                }

                case 10: {
                    // Command 10 hands the media duration to onProgress, 0.0 when the key is
                    // missing.
                    final float duration = (float) message.optDouble("duration", 0.0);
                    WebMediaController.listener.onProgress(duration);
                    logger.info("Browser media duration: " + duration + " seconds");
                    return;
                }

                case 23: {
                    playbackListener.onPlay();
                    logger.info("Auto play success");
                    return;
                }

                case 24: {
                    // A failed autoplay reports onEnded to the listener, while the error text,
                    // defaulting to Unknown error, is only logged.
                    final String error = message.optString("error", "Unknown error");
                    WebMediaController.listener.onEnded();
                    logger.info("Auto play failed: " + error);
                    return;
                }

                case 9: {
                    // Status defaults to 200, and only 500 is logged as a load error; other values
                    // are ignored.
                    final int status = message.optInt("status", 200);
                    if (status == 500) {
                        WebMediaController.listener.getClass();
                        logger.info("Browser media load error");
                        return;
                    }
                    return;
                }

                // Image and media navigation commands 13, 14, 18 and 19 are only logged here.
                case 13: {
                    logger.info("Browser requested next image");
                    return;
                }

                case 14: {
                    logger.info("Browser requested previous image");
                    return;
                }

                case 17: {
                    final int playMode = message.optInt("playMode", 0);
                    final String mode;
                    // Modes 0, 1 and 2 map to their names; any other value, such as 5, is logged
                    // as Unknown Mode(5).
                    mode = playMode != 0 ? (playMode != 1 ? (playMode != 2 ? "Unknown Mode(" + playMode + ")" : "List Loop") : "Single File Loop") : "Stop After Completion";
                    WebMediaController.listener.getClass();
                    logger.info("\ud83c\udfb5 Browser playback mode change: ".concat(mode));
                    return;
                }

                case 18: {
                    logger.info("Browser requested next media");
                    return;
                }

                case 19: {
                    logger.info("Browser requested previous media");
                    return;
                }

                default: {
                    // Any command without a case, such as -1, is logged by name.
                    logger.info("Received unknown WebSocket message: " + WebMediaController.commandName(command));
                }
            }
        } catch (Exception ex) {
            logger.error("Error handling WebSocket message: " + ex.getMessage(), null);
        }
    }
}
