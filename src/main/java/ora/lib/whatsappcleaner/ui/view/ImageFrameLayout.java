/*
 * A frame layout that inflates the image list-item layout into itself and exposes its thumbnail,
 * play-icon, mask and size-label views, with a helper that shows or hides the play icon.
 */
package ora.lib.whatsappcleaner.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import browser.web.file.ora.R;

public class ImageFrameLayout extends FrameLayout {
    public final ImageView imageView;
    public final ImageView playView;
    public final View maskView;
    public final TextView sizeView;

    public ImageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflating with this view as the root attaches the layout's children to this frame, so
        // the lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_image, this);
        imageView = view.findViewById(R.id.iv_image);
        playView = view.findViewById(R.id.iv_play);
        maskView = view.findViewById(R.id.fl_mask);
        sizeView = view.findViewById(R.id.tv_size);
    }

    public final void setPlayVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden play icon takes no layout space.
        playView.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
