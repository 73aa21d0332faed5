/*
 * Stateless factory shared through INSTANCE; its create call resolves the SdkContext from the
 * container and then returns a new RecognizerEngine each time.
 */
package app.components;

import di.ComponentContainer;
import di.ComponentFactory;

import recognizer.RecognizerEngine;

import sdk.SdkContext;

public final class RecognizerComponentFactory implements ComponentFactory {
    public static final RecognizerComponentFactory INSTANCE = new RecognizerComponentFactory();

    @Override
    public final Object create(ComponentContainer container) {
        SdkContext sdkContext = container.get(SdkContext.class);
        return new RecognizerEngine();
    }
}
