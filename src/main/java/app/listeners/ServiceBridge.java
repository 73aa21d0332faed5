/*
 * Bridges three framework interfaces and two string and error helpers with no state of its own.
 * Each override forwards to one library call: the executor factory ignores its argument, the
 * bundle creator hands off to the ad-group creator, and the service start callback only logs its
 * flag.
 */
package app.listeners;

import app.ads.BooleanStrings;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import app.device.ServiceStarter;
import toolbar.ToolbarNotificationHelper;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.ArrayList;

import registry.FormatUtils;
import registry.InstanceFactory;

public final class ServiceBridge implements Bundleable.Creator, InstanceFactory, ServiceStarter.StartCallback
{
    public ServiceBridge() {
    }
    
    /**
     * For example concat("ab", "cd") gives "abcd"; a null str2 appends "null", while a null str
     * makes the StringBuilder constructor throw.
     */
    public static String concat(final String str, final String str2) {
        return new StringBuilder(str).append(str2).toString();
    }
    
    // Always throws a NullPointerException.
    public static void fail(final Object value) {
        // The argument is ignored.
        throw null;
    }
    
    @Override
    public Object createExecutor(final FormatUtils ignored) {
        return ExecutorsRegistrar.a.get();
    }
    
    @Override
    public Bundleable fromBundle(final Bundle bundle) {
        // Absent arrays become empty ones and absent numbers and flags read as 0 and false.
        return AdPlaybackState.AdGroup.CREATOR.fromBundle(bundle);
    }
    
    @Override
    public void onResult(final boolean b) {
        // The start result is only logged; a failed start triggers no retry or other handling
        // here.
        ToolbarNotificationHelper.LOGGER.log(BooleanStrings.appendBoolean("start toolbar service when enable, success: ", b));
    }
}
