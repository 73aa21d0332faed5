package app.listeners;

import app.ads.BooleanStrings;

import android.net.Uri;
import android.os.Bundle;

import adplayback.AdSchedule;
import bundling.BundleConvertible;
import app.device.ServiceStarter;
import toolbar.ToolbarNotificationHelper;

import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.util.ArrayList;

import registry.FormatUtils;
import registry.InstanceFactory;

public final class ServiceBridge implements BundleConvertible.Creator, InstanceFactory, ServiceStarter.StartCallback
{
    public ServiceBridge() {
    }
    
    /**
     * A null str throws NullPointerException; a null str2 is appended as "null".
     */
    public static String concat(final String str, final String str2) {
        return new StringBuilder(str).append(str2).toString();
    }
    
    // Always throws a NullPointerException.
    public static void fail(final Object value) {
        // The argument is never read.
        throw null;
    }
    
    @Override
    public Object createExecutor(final FormatUtils ignored) {
        // The argument is not read.
        return ExecutorsRegistrar.a.get();
    }
    
    @Override
    public BundleConvertible parseRequest(final Bundle bundle) {
        final long long1 = bundle.getLong(AdSchedule.Group.KEY_TIME);
        final int int1 = bundle.getInt(AdSchedule.Group.KEY_COUNT);
        final int int2 = bundle.getInt(AdSchedule.Group.KEY_ORIGINAL_COUNT);
        final ArrayList parcelableArrayList = bundle.getParcelableArrayList(AdSchedule.Group.KEY_URIS);
        final int[] intArray = bundle.getIntArray(AdSchedule.Group.KEY_STATES);
        final long[] longArray = bundle.getLongArray(AdSchedule.Group.KEY_DURATIONS);
        // Absent arrays become empty ones, so Group never receives null, and absent numbers and
        // flags read as 0 and false. Every list element must be a Uri, or toArray throws
        // ArrayStoreException.
        return new AdSchedule.Group(long1, int1, int2, (intArray == null) ? new int[0] : intArray, (Uri[])((parcelableArrayList == null) ? new Uri[0] : ((Object)parcelableArrayList.toArray(new Uri[0]))), (longArray == null) ? new long[0] : longArray, bundle.getLong(AdSchedule.Group.KEY_RESUME_OFFSET), bundle.getBoolean(AdSchedule.Group.KEY_SERVER_SIDE_INSERTED));
    }
    
    @Override
    public void onResult(final boolean b) {
        ToolbarNotificationHelper.LOGGER.log(BooleanStrings.appendBoolean("start toolbar service when enable, success: ", b));
    }
}
