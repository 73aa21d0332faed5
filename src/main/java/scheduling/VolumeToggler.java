/*
 * Runs one of two actions chosen by kind. Kind 0 only reads a static field of the alarm receiver
 * into a local variable. Any other kind flips the controller's static muted flag and sends volume
 * command 4.
 */
package scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import app.cast.control.WebMediaController;

public final class VolumeToggler implements Runnable
{
    public final int kind;

    public VolumeToggler(int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void run()
    {
        switch (this.kind)
        {
            case 0:
            {
                // The value read here is never used, and nothing else happens for kind 0.
                int i = AlarmManagerSchedulerBroadcastReceiver.a;
                return;
            }
            default:
            {
                // Mutes, or unmutes back to the stored volume level.
                if (!WebMediaController.muted)
                {
                    WebMediaController.muted = true;
                    WebMediaController.sendCommandWithData(4, 0, "volume");
                    return;
                }
                // The stored volume is a fraction scaled to a whole number, so 0.5f becomes 50.
                // The cast truncates rather than rounds.
                int iVolume = (int) (WebMediaController.volume * 100.0f);
                WebMediaController.muted = false;
                WebMediaController.sendCommandWithData(4, iVolume, "volume");
                return;
            }
        }
    }
}
