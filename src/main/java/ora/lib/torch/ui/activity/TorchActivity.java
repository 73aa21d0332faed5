/*
 * Runs a full-screen flashlight. Each updateTorch call flips the flash through TorchController,
 * then updates the button image and the light image and posts a FlashlightStateEvent with the new
 * state on the default EventBus. The flash is flipped on a fresh launch, on every new intent, and
 * once more on destroy if it is still lit, so closing the screen turns it off. finish goes through
 * an interstitial attempt, and both callbacks close the activity.
 */
package ora.lib.torch.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import browser.web.file.ora.R;

import app.interstitial.InterstitialAds;

import app.core3.Logger2;

import ora.lib.torch.ui.view.TorchView;

import app.torch.TorchController;

import app.base.BaseActivity;

import app.base.presenter.PresenterLifecycle;

import app.ads5.MediaActionHandler;

import com.velvotra.core.AdsManager;

import admodel.AdType;

import compat.ColorResolver;

import flashlight.FlashlightStateEvent;

public class TorchActivity extends BaseActivity<PresenterLifecycle> {
    public static final Logger2 LOG = new Logger2("TorchActivity");

    public TorchView torchView;
    public TorchController torchController;
    public Vibrator vibrator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_torch);

        // Uses the same "I_Torch" placement key that finish passes to the interstitial loader.
        AdsManager.getInstance().notifyAdPrepared(AdType.Interstitial, "I_Torch");

        getWindow().setStatusBarColor(ColorResolver.getColor(this, R.color.bg_torch));

        TorchView torchView = (TorchView) findViewById(R.id.torch_view);
        this.torchView = torchView;
        torchView.setListener(new MediaActionHandler(this, 7));

        this.torchController = new TorchController(this);

        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        this.vibrator = vibrator;

        // Only a fresh launch toggles the flash; an instance recreated with saved state does not.
        if (savedInstanceState == null) {
            updateTorch();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each intent delivered to the running instance flips the flash again.
        updateTorch();
    }

    @Override
    public final void onDestroy() {
        // Going through updateTorch switches the light off and also updates the views and posts
        // the off event.
        if (this.torchController.hasFlash() && this.torchController.torchOn) {
            updateTorch();
        }

        super.onDestroy();
    }

    public final void updateTorch() {
        TorchController controller = this.torchController;

        // Without a flash nothing changes: the views are not updated and no event is posted.
        if (!controller.hasFlash()) {
            LOG.warn("No flashlight");
            return;
        }
        controller.toggleTorch();

        // This is read after toggleTorch, so it holds the new state, and the same value goes into
        // the event.
        boolean torchOn = this.torchController.torchOn;
        if (torchOn) {
            // The 200 ms vibration happens only when the light turns on.
            this.vibrator.vibrate(200L);

            TorchView torchView = this.torchView;
            torchView.buttonImage.setImageResource(R.drawable.img_vector_torch_button_on);
            torchView.lightImage.animate()
                    .alpha(1f)
                    .start();
        } else {
            TorchView torchView = this.torchView;
            torchView.buttonImage.setImageResource(R.drawable.img_vector_torch_button_off);
            torchView.lightImage.animate()
                    .alpha(0f)
                    .start();
        }

        FlashlightStateEvent event = new FlashlightStateEvent();
        event.on = torchOn;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public final void finish() {
        // super.finish is not called here; the activity closes through finishActivity once the ad
        // has shown or has failed to show.
        InterstitialAds.loadInterstitial(this, "I_Torch", new InterstitialAds.InterstitialCallback() {
            @Override
            public final void onShowed() {
                finishActivity();
            }

            @Override
            public final void onFailedToShow(Activity activity) {
                finishActivity();
            }
        });
    }
}
