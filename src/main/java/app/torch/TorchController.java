/*
 * Turns a camera's torch on and off through Camera2's CameraManager. hasFlash must run before
 * toggleTorch: it picks the first back-facing camera with a flash and stores its id in cameraId,
 * which toggleTorch needs and which the constructor leaves null. torchOn changes only after
 * setTorchMode succeeds, so it follows only this controller's successful calls.
 */
package app.torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import app.core3.Logger2;

/**
 * Simple torch light support
 */

public final class TorchController extends CameraBase
{
    public static final Logger2 LOG = Logger2.forClass(TorchController.class);

    public final CameraManager cameraManager;

    public String cameraId;
    public boolean torchOn;

    public TorchController(Context context)
    {
        cameraManager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        cameraId = null;
        torchOn = false;
    }

    // Returns the id of a back-facing camera with a flash unit, or null
    public static String findFlashCameraId(CameraManager cameraManager)
    {
        // Stays null unless a camera passes both checks, and also when listing ids or reading
        // characteristics throws, since that error is logged and not rethrown.
        String ret = null;

        try
        {
            String[] ids = cameraManager.getCameraIdList();

            for (String id : ids)
            {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);

                Boolean flashAvailable = cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                Integer lensDirection = characteristics.get(CameraCharacteristics.LENS_FACING);

                // Both values are boxed and may be missing, so each is null-checked. The loop
                // stops at the first match, in the order the manager lists the ids.
                if (flashAvailable != null && flashAvailable && lensDirection != null && lensDirection == CameraCharacteristics.LENS_FACING_BACK)
                {
                    ret = id;
                    break;
                }
            }
        }
        catch (AssertionError | CameraAccessException exp)
        {
            LOG.error(null, exp);
        }

        return ret;
    }

    public final boolean hasFlash()
    {
        CameraManager mgr = cameraManager;
        Boolean hasFlash = Boolean.FALSE;

        // Cleared first, so a failed lookup leaves no id from an earlier call for toggleTorch to
        // use.
        cameraId = null; // reset

        try
        {
            String id = mgr != null ? findFlashCameraId(mgr) : null;
            cameraId = id;
            if (id != null)
            {
                hasFlash = mgr.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            }
        }
        catch (CameraAccessException exp)
        {
            LOG.error(null, exp);
        }

        // Returns false when there is no manager, no matching camera, a missing flag or an access
        // error.
        return hasFlash != null ? hasFlash : false;
    }

    // Switches the torch on or off
    public final void toggleTorch()
    {
        // With no manager or no camera id, neither branch acts and torchOn stays as it is. When
        // setTorchMode throws, the error is logged and torchOn is also left unchanged.
        if(!torchOn)
        {
            if(cameraManager != null && cameraId != null)
            {
                try
                {
                    cameraManager.setTorchMode(cameraId, true);
                    torchOn = true;
                }
                catch (CameraAccessException | IllegalArgumentException exp)
                {
                    LOG.error(null, exp);
                }
            }
        }
        else
        {
            if(cameraManager != null && cameraId != null)
            {
                try
                {
                    cameraManager.setTorchMode(cameraId, false);
                    torchOn = false;
                }
                catch (CameraAccessException | IllegalArgumentException exp)
                {
                    LOG.error(null, exp);
                }
            }
        }
    }
}
