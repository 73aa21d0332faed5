/*
 * Shows the manual steps for adding a widget, opened from WidgetFunctionActivity when pinning is
 * unsupported. It sets up the title bar with a back button, then loads two guide images with Glide
 * into 400 by 400 targets. Each target sets its drawable on its ImageView when the image is ready.
 */
package ora.lib.widget.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.ui.handlers.ActivityClickListener;

import browser.web.file.ora.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.welvelix.common.ui.view.TitleBar;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class WidgetManualGuideActivity extends BaseActivity<PresenterLifecycle> {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_widget_manually_add);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(R.string.title_manually_add_widget);
        configure.showBackButton(R.drawable.th_ic_vector_arrow_back, new ActivityClickListener(this, 5));
        configure.apply();

        // Glide.with(this) ties both loads to this activity's lifecycle, so they are paused or
        // cleared along with it.
        RequestBuilder<Drawable> stepOneRequest = Glide.with(this)
                .load(R.drawable.img_guide_widget_step_1);
        // The 400 by 400 size is the size Glide loads to, not the ImageView's size. The view is
        // looked up only when the image is delivered.
        CustomTarget<Drawable> stepOneTarget = new CustomTarget<Drawable>(400, 400) {
            // Does nothing, so the ImageView keeps showing the last drawable after Glide clears
            // the load.
            @Override
            public final void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Drawable drawable = resource;
                ((ImageView) WidgetManualGuideActivity.this.findViewById(R.id.iv_guide_step_1)).setImageDrawable(drawable);
            }
        };
        // Both step images are delivered on the main thread; each arrives on its own, in no fixed order.
        stepOneRequest.into(stepOneTarget);

        RequestBuilder<Drawable> stepTwoRequest = Glide.with(this)
                .load(R.drawable.img_guide_widget_step_2);
        // Same as step one but for the second image view. This target is anonymous and not kept in
        // a variable.
        stepTwoRequest.into(new CustomTarget<Drawable>(400, 400) {
            @Override
            public final void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                Drawable drawable = resource;
                ((ImageView) WidgetManualGuideActivity.this.findViewById(R.id.iv_guide_step_2)).setImageDrawable(drawable);
            }
        });
    }
}
