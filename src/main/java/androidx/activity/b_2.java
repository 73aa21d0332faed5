/*
 * Small helpers that join text with an int, plus an adapter whose apply turns a Bundle into a
 * TrackGroupArray and whose get returns AdRequest.e().
 */
package androidx.activity;

import android.os.Bundle;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;
import io.bidmachine.utils.lazy.LazyValue;

import app.function.ThrowingFunction;

public final class b_2 implements LazyValue, ThrowingFunction {
    public static String a(String prefix, int value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to the caller's builder, so the builder keeps the added text; with "n=" already in
     * it, value 4 and ')' give "n=4)".
     */
    public static String b(StringBuilder sb, int value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public Object apply(Object obj) {
        return TrackGroupArray.fromBundle((Bundle) obj);
    }

    @Override
    public Object get() {
        return AdRequest.e();
    }
}
