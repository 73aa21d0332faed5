package videoutil;

import java.util.HashMap;

/** The AAC sampling frequency index of each sample rate (ISO 14496-3), for the AAC config bytes. */
public final class AacSampleRates {
    public static final HashMap<Integer, Integer> indexMap = new HashMap<>();

    static {
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
        for (int i = 0; i < rates.length; i++) {
            indexMap.put(rates[i], i);
        }
    }

    private AacSampleRates() {
    }
}
