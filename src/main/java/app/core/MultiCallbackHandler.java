/*
 * A single final class that implements five callback interfaces with no shared state, so each
 * override stands alone. onApplyWindowInsets pads the view by the system bar insets and returns
 * the insets object it was given. accept releases the resource held by a PlayerResources.Entry.
 * apply hands a TrackGroup to TrackGroupArray.a and returns the result. onResult only casts its
 * argument, and concat joins a string, an int and a string.
 */
package app.core;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import functions.ValueHandler;

import io.bidmachine.media3.common.TrackGroup;
import io.bidmachine.media3.exoplayer.source.TrackGroupArray;


import results.ResultListener;

import ora.lib.fenbevex.ui.activity.FenbeVexOperationActivity;

import media.PlayerResources;

import position.PositionListener;

public final class MultiCallbackHandler implements ValueHandler, OnApplyWindowInsetsListener, ResultListener, PositionListener,
        castcore.PositionListener {
    @Override
    public void onResult(Object obj) {
        // The cast throws ClassCastException for a non-null argument that is not a Boolean, and
        // the value is then discarded.
        Boolean booleanValue = (Boolean) obj;

    }

    /**
     * For example, concat("mode", 3, "x") returns "mode3x". A null modeName makes the
     * StringBuilder constructor throw NullPointerException, while a null arg is appended as the
     * text "null".
     */
    public static String concat(String modeName, int currentPosition, String arg) {
        return new StringBuilder(modeName).append(currentPosition).append(arg).toString();

    }
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        int mode = FenbeVexOperationActivity.REQUEST_CODE;
        // 7: system bar insets
        androidx.core.graphics.Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Any padding the view had before is overwritten, so a view given this listener should not
        // rely on padding set in its layout.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned without being consumed.
        return windowInsets;
    }

    @Override
    public void accept(Object obj) {
        ((PlayerResources.Entry) obj).resource.release();
    }

    @Override
    public Object apply(Object obj) {
        return TrackGroupArray.a((TrackGroup) obj);
    }
}
