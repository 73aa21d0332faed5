/*
 * Inflates the torch layout into this FrameLayout and exposes the light and button images, which
 * the activity changes directly. Clicks on the button go to a DispatchingClickListener built with
 * this view and the code 8. TorchListener declares no methods, so setListener only stores the
 * object.
 */
package ora.lib.torch.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import browser.web.file.ora.R;

import app.dialog.DispatchingClickListener;

public class TorchView extends FrameLayout {
    public final ImageView lightImage;
    public final ImageView buttonImage;
    public TorchListener listener;

    public TorchView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // With this view as the root, the layout's children are attached here, and the returned
        // view is this one.
        View view = LayoutInflater.from(context).inflate(R.layout.view_torch, this);
        ImageView lightImage = (ImageView) view.findViewById(R.id.iv_torch_light);
        this.lightImage = lightImage;
        ImageView buttonImage = (ImageView) view.findViewById(R.id.iv_torch_button);
        this.buttonImage = buttonImage;

        buttonImage.setOnClickListener(new DispatchingClickListener(this, 8));
    }

    public void setListener(TorchListener listener) {
        this.listener = listener;
    }

    public interface TorchListener {
    }
}
