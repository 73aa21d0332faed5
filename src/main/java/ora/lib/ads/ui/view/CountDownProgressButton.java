/*
 * A frame layout that inflates a number label, a determinate 0–100 circular progress ring and a
 * close icon. ButtonCountDownTimer updates these public fields while it counts down and sets
 * finished when it ends. The view starts with the ring visible, the number hidden but still
 * holding its space, and the close icon gone.
 */
package ora.lib.ads.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

import com.facebook.login.g_2;
import com.welvelix.common.ui.view.CircularProgressBar;

public class CountDownProgressButton extends FrameLayout {

    public final TextView numberText;
    public final CircularProgressBar progressBar;
    public final ImageView closeIcon;

    public ButtonCountDownTimer timer;

    /**
     * Set true by ButtonCountDownTimer.onFinish once the countdown completes.
     */
    public boolean finished;

    /**
     * ButtonCountDownTimer casts this to NativeInterstitialCallback, so any non-null value set
     * here must be of that type.
     */
    public Callback callback;

    public interface Callback {
    }

    public CountDownProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_count_down_progress_button, this);
        numberText = contentView.findViewById(R.id.tv_number);
        progressBar = contentView.findViewById(R.id.pb_loading);
        closeIcon = contentView.findViewById(R.id.iv_close);
        progressBar.setIndeterminate(false);
        progressBar.setMax(100);
        numberText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        closeIcon.setVisibility(View.GONE);

        // Clicks anywhere on the inflated content go to a listener built around this view.
        contentView.setOnClickListener(new g_2(this, 2));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
