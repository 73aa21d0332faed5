package app.torch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class TorchControllerTest {

    @Test
    public void theTorchOfTheBackCameraWithAFlashSwitchesOnAndOff() {
        Context context = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        addCamera(cameras, "0", CameraCharacteristics.LENS_FACING_FRONT, true);
        addCamera(cameras, "1", CameraCharacteristics.LENS_FACING_BACK, false);
        addCamera(cameras, "2", CameraCharacteristics.LENS_FACING_BACK, true);

        TorchController torch = new TorchController(context);
        assertEquals(true, torch.hasFlash());
        torch.toggleTorch();
        assertEquals(true, shadowOf(cameras).getTorchMode("2"));
        assertEquals(true, torch.torchOn);

        torch.toggleTorch();
        assertEquals(false, shadowOf(cameras).getTorchMode("2"));
        assertEquals(false, torch.torchOn);
    }

    private static void addCamera(CameraManager cameras, String id, int facing, boolean flash) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing);
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        shadowOf(cameras).addCamera(id, characteristics);
    }
}
