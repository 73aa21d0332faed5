package ora.lib.photocompress.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

/**
 * The photo compress preview's quality bar, 1 to 100 (50 to start, as the preview's own default).
 * The listener hears each quality the user picks.
 */
public class CompressQualitySeekBar extends FrameLayout {
    public interface Callback {
        void onQualityChanged(int quality);
    }

    public final SeekBar seekBar;
    public Callback listener;

    public CompressQualitySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBar = new SeekBar(context);
        seekBar.setMax(99);
        seekBar.setProgress(49);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onQualityChanged(progress + 1);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    // The bar is locked while an image loads.
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }
}
