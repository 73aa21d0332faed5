/*
 * Text zoom sheet attached to a BrowserFragment. The starting zoom comes from the "text_zoom"
 * argument, defaulting to 100, and fills a seek bar with a maximum of 200 plus a percent label.
 * TextZoomSeekListener applies every change at once, so the cancel button and onCancel both
 * restore the starting zoom, while the confirm button applies the final value.
 */
package app.browser.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.browser.web.BrowserFragment;
import app.compat.util.MediaCompat;
import app.dialog.DelegatingDialogFragment;
import app.files.home.ClickHandler;
import app.ui.listener2.ClickListener;
import app.ui.listener2.MultiActionClickListener2;

import browser.web.file.ora.R;

public class TextZoomDialog extends DelegatingDialogFragment.HostFragmentDelegate<BrowserFragment> {
    public static final int DEFAULT_ARG = 0;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling with back or a touch outside would otherwise leave the last previewed zoom on
        // the page, so the original value is reapplied instead.
        int originalZoom = this.getArguments().getInt("text_zoom", 100);

        BrowserFragment fragment = (BrowserFragment) this.getParentFragment();
        if (fragment == null) {
            return;
        }
        fragment.presenterHolder.get().onRotate(originalZoom);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_browser_text_zoom, container, false);

        // Apply text zoom from arguments
        int originalZoom = this.getArguments().getInt("text_zoom", 100);
        TextView zoomLabel = view.findViewById(R.id.tv_text_zoom);
        zoomLabel.setText(originalZoom + "%");

        AppCompatSeekBar seekBar = view.findViewById(R.id.seek_bar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MediaCompat.setMinProgress(seekBar);
        }
        seekBar.setMax(200);
        // The progress is set after setMax, so a starting zoom above 100 is not clamped to the
        // seek bar's default maximum of 100 first.
        seekBar.setProgress(originalZoom);
        // The listener is attached after setProgress, so setting the starting value does not send
        // an onRotate to the fragment.
        seekBar.setOnSeekBarChangeListener(new TextZoomSeekListener(this, zoomLabel));

        view.findViewById(R.id.v_reset).setOnClickListener(new ClickHandler(seekBar, 4));
        view.findViewById(R.id.iv_text_zoom_down).setOnClickListener(new ClickListener(seekBar, 5));
        view.findViewById(R.id.iv_text_zoom_up).setOnClickListener(new MultiActionClickListener2(seekBar, 8));
        view.findViewById(R.id.btn_negative).setOnClickListener(new TextZoomCancelListener(this, originalZoom));
        view.findViewById(R.id.btn_positive).setOnClickListener(new TextZoomConfirmListener(this, seekBar));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = this.getView();
        if (view != null) {
            view.findViewById(R.id.seek_bar).requestFocus();
        }
    }
}
