package ora.lib.torch.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import browser.web.file.ora.R;

/**
 * The torch screen lights the torch as it opens, its button switches it, and leaving puts it out; on a phone with no
 * flash the button shows, off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TorchActivityTest {

    @Test
    public void opensLitTheButtonSwitchesItAndLeavingPutsItOut() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);

        ActivityController<TorchActivity> controller = Robolectric.buildActivity(TorchActivity.class).setup();
        TorchActivity activity = controller.get();
        assertEquals(true, shadowOf(cameras).getTorchMode("0"));
        assertEquals(200L, shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        activity.findViewById(R.id.iv_torch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
        activity.findViewById(R.id.iv_torch_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, shadowOf(cameras).getTorchMode("0"));

        controller.pause().stop().destroy();
        assertEquals(false, shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void withoutAFlashTheButtonShowsOff() {
        TorchActivity activity = Robolectric.buildActivity(TorchActivity.class).setup().get();
        ImageView button = activity.findViewById(R.id.iv_torch_button);
        assertNotNull(button.getDrawable());
        assertTrue(button.isShown() && button.getWidth() > 0);
    }
}
