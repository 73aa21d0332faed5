/*
 * Stateless component factory shared through INSTANCE: each create call passes the tag "common" to
 * zzqk.zzb and then returns a new CommonModel, so no model is shared between calls.
 */
package app.components;

import com.google.android.gms.internal.mlkit_common.zzqk;

import di.ComponentContainer;
import di.ComponentFactory;

import model.CommonModel;

import sdk.SdkContext;

public final class CommonComponentFactory implements ComponentFactory {
    public static final CommonComponentFactory INSTANCE = new CommonComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        SdkContext sdkContext = container.get(SdkContext.class);
        zzqk.zzb("common");
        return new CommonModel();
    }
}
