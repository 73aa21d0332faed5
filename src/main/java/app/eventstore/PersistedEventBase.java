/*
 * Declares the abstract shape of a stored event: its id, TransportContext and payload.
 * PersistedEvent is the concrete form.
 */
package app.eventstore;

import com.google.auto.value.AutoValue;

import transport.EventInternal;
import transport.TransportContext;

@AutoValue
public abstract class PersistedEventBase {
   public abstract EventInternal getEvent();

   public abstract long getId();

   public abstract TransportContext getTransportContext();
}
