/*
 * Keeps three rolling windows of battery samples: fast and medium are each capped at 61 and slow
 * at 25. After each addition it recomputes that window's mean of startValue and mean of endValue,
 * and stores them in the window's AvgCurrent and AvgTemperature fields. getInstance lazily creates
 * one shared instance. addSample and getCurrentValues are synchronized on it, so a reader never
 * sees a window in the middle of being trimmed.
 */
package battery;

import android.annotation.SuppressLint;

import app.crypto.FloatIntFloatValue;

import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

public final class BatteryHistory {

    @SuppressLint({"StaticFieldLeak"})
    public static volatile BatteryHistory instance;

    /**
     * The averages are written only by updateAverages, and each stays 0.0 until its window gets
     * its first sample.
     */
    public float fastAvgCurrent;
    public float mediumAvgCurrent;
    public float slowAvgCurrent;
    public float fastAvgTemperature;
    public float mediumAvgTemperature;
    public float slowAvgTemperature;

    public final LinkedList<FloatIntFloatValue> fastSamples = new LinkedList<>();
    public final LinkedList<FloatIntFloatValue> mediumSamples = new LinkedList<>();
    public final LinkedList<FloatIntFloatValue> slowSamples = new LinkedList<>();

    public static BatteryHistory getInstance() {
        if (instance == null) {
            synchronized (BatteryHistory.class) {
                if (instance == null) {
                    instance = new BatteryHistory();
                }
            }
        }
        return instance;
    }

    /**
     * mode selects the window: 0 is fast, 1 is medium and 2 is slow. Any other value stores
     * nothing and leaves every average unchanged. The while loop removes samples from the head
     * until the cap holds, so a 62nd fast sample removes the oldest one.
     */
    public final synchronized void addSample(int mode, FloatIntFloatValue sample) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    slowSamples.add(sample);
                    LinkedList<FloatIntFloatValue> samples = slowSamples;
                    while (samples.size() > 25) {
                        samples.remove(0);
                    }
                }
            } else {
                mediumSamples.add(sample);
                LinkedList<FloatIntFloatValue> samples = mediumSamples;
                while (samples.size() > 61) {
                    samples.remove(0);
                }
            }
        } else {
            fastSamples.add(sample);
            LinkedList<FloatIntFloatValue> samples = fastSamples;
            while (samples.size() > 61) {
                samples.remove(0);
            }
        }
        updateAverages(mode);
    }

    /**
     * This method is not synchronized itself, but addSample calls it while holding the instance
     * lock. After an add the window has at least one sample, so the mean is defined. Example:
     * startValue 100 and 200 give an average current of 150.
     */
    public final void updateAverages(int mode) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2) {
                    LinkedList<FloatIntFloatValue> samples = slowSamples;
                    float current = 0.0f;
                    float temp = 0.0f;
                    for (FloatIntFloatValue sample : samples) {
                        current += sample.startValue;
                        temp += sample.endValue;
                    }
                    slowAvgCurrent = current / samples.size();
                    slowAvgTemperature = temp / samples.size();
                }
            } else {
                LinkedList<FloatIntFloatValue> samples = mediumSamples;
                float current = 0.0f;
                float temp = 0.0f;
                for (FloatIntFloatValue sample : samples) {
                    current += sample.startValue;
                    temp += sample.endValue;
                }
                mediumAvgCurrent = current / samples.size();
                mediumAvgTemperature = temp / samples.size();
            }
        } else {
            LinkedList<FloatIntFloatValue> samples = fastSamples;
            float current = 0.0f;
            float temp = 0.0f;
            for (FloatIntFloatValue sample : samples) {
                current += sample.startValue;
                temp += sample.endValue;
            }
            fastAvgCurrent = current / samples.size();
            fastAvgTemperature = temp / samples.size();
        }
    }

    /**
     * Returns a new list of each sample's startValue in this window, oldest first. An unknown mode
     * returns null. The medium window goes through SampleModeMapper(0), which also yields
     * startValue, so all three modes give the same kind of list.
     */
    public final synchronized List<Float> getCurrentValues(int mode) {
        if (mode != 0) {
            if (mode != 1) {
                if (mode != 2) {
                    return null;
                }
                return (List) slowSamples.stream().map(new CurrentValueExtractor()).collect(Collectors.toList());
            }
            return (List) mediumSamples.stream().map(new SampleModeMapper(0)).collect(Collectors.toList());
        }
        return (List) fastSamples.stream().map(new CurrentValueGetter()).collect(Collectors.toList());
    }

}
