package testsupport;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** A silent mono PCM clip (WAV), which ExoPlayer under Robolectric plays through; the player tests give it a video's name. */
public final class Clip {
    private Clip() {
    }

    public static byte[] wav(int seconds) {
        int rate = 4000;
        int size = rate * seconds;
        ByteBuffer wav = ByteBuffer.allocate(44 + size).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + size).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(size);
        for (int i = 0; i < size; i++) {
            wav.put((byte) 128);
        }
        return wav.array();
    }
}
