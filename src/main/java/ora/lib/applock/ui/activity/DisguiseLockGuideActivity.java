/*
 * Shows the disguise lock guide: a Lottie cover animation, a guide description, a sample dialog
 * message and a TranslationView overlay. Back hides the overlay first when it is showing, and only
 * otherwise leaves the screen. The try button, the back arrow and the long press on the OK button
 * are handled by listener classes that receive this activity.
 */
package ora.lib.applock.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import browser.web.file.ora.R;

import compat.ColorResolver;

import com.airbnb.lottie.LottieAnimationView;
import com.welvelix.common.ui.view.TitleBar;

import app.lock.ui.DisguiseLockGuideLongClickListener;
import app.lock.ui.DisguiseLockGuideNextListener;
import app.lock.ui.DisguiseLockGuideStartListener;

import ora.lib.common.ui.view.TranslationView;

public class DisguiseLockGuideActivity extends BaseLockActivity {

    public TranslationView translationView;
    public LottieAnimationView lottieView;
    /**
     * Read from the intent extra in onCreate; it stays false when the extra is absent.
     */
    public boolean shouldOpenDisguiseLockAfterDone = false;

    @Override
    public final void onBackPressed() {
        // With the overlay showing, a first back press only hides it and a second press leaves the
        // screen.
        if (translationView.isShowing) {
            translationView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_disguise_lock_guide);

        shouldOpenDisguiseLockAfterDone = getIntent().getBooleanExtra("should_open_disguise_lock_after_done", false);

        TitleBar.a_2 configure = ((TitleBar)findViewById(R.id.title_bar)).getConfigure();
        configure.g(R.string.title_disguise);
        configure.k(R.drawable.th_ic_vector_arrow_back,
                new DisguiseLockGuideNextListener(this));
        configure.b();

        translationView = findViewById(R.id.translation_view);
        lottieView = findViewById(R.id.lottie_animation);
        // The images folder is set before the animation data that refers to those images is
        // loaded, and playback starts right after.
        lottieView.setImageAssetsFolder("lottie/app_lock/disguise_cover/images");
        lottieView.setAnimation("lottie/app_lock/disguise_cover/data.json");
        lottieView.playAnimation();
        translationView.setShadowColor(ColorResolver.getColor(this, R.color.transparent));

        ((Button)findViewById(R.id.btn_try)).setOnClickListener(
                new DisguiseLockGuideStartListener(this));
        ((TextView)findViewById(R.id.tv_guide_desc)).setText(
                getString(R.string.desc_guide_disguise_lock, new Object[]{getString(R.string.ok)}));
        ((TextView)findViewById(R.id.tv_message)).setText(
                getString(R.string.dialog_message_fake_force_stop, new Object[]{getString(R.string.photos_app_name)}));
        ((Button)findViewById(R.id.btn_ok)).setOnLongClickListener(
                new DisguiseLockGuideLongClickListener(this));
    }
}
