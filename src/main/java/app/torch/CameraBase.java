package app.torch;

import app.core3.Logger2;

/**
 * Base class for camera helpers
 */

public abstract class CameraBase
{
	/**
	 * Runs once, when the class is first initialized; the returned logger is discarded.
	 */
	static
	{
		Logger2.forClass(CameraBase.class);
	}
}
