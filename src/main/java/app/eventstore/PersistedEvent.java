/*
 * Holds a stored event id together with its TransportContext and EventInternal as an immutable
 * value. The constructor rejects a null context or event, so equals, hashCode and toString can
 * dereference both fields without null checks. equals compares against any PersistedEventBase
 * through its getters.
 */
package app.eventstore;

import transport.EventInternal;
import transport.TransportContext;

public final class PersistedEvent extends PersistedEventBase {
   public final long id;
   public final TransportContext transportContext;
   public final EventInternal event;

   public PersistedEvent(long id, TransportContext transportContext, EventInternal event) {
      this.id = id;
      // Context is checked before event, so when both are null the message names transportContext.
      if(transportContext == null) {
         throw new NullPointerException("Null transportContext");
      } else {
         this.transportContext = transportContext;
         if(event == null) {
            throw new NullPointerException("Null event");
         } else {
            this.event = event;
         }
      }
   }

   @Override
   public final EventInternal getEvent() {
      return this.event;
   }

   @Override
   public final long getId() {
      return this.id;
   }

   @Override
   public final TransportContext getTransportContext() {
      return this.transportContext;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(other == this) {
         return true;
      } else if(other instanceof PersistedEventBase) {
         PersistedEventBase persisted = (PersistedEventBase)other;
         long otherId = persisted.getId();
         // All three parts must match. The id is compared first, so differing ids skip the equals
         // calls on context and event.
         if(this.id != otherId || !this.transportContext.equals(persisted.getTransportContext()) || !this.event.equals(persisted.getEvent())) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      long eventId = this.id;
      // The id is folded like a long hash and then mixed with 1000003. For example, id 5 gives 5 ^
      // 1000003 = 1000006 before the context and event hashes are mixed in.
      return ((((int)(eventId ^ eventId >>> 32) ^ 1000003) * 1000003 ^ this.transportContext.hashCode()) * 1000003 ^ this.event.hashCode());
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PersistedEvent{id=");
      builder.append(this.id);
      builder.append(", transportContext=");
      builder.append(this.transportContext);
      builder.append(", event=");
      builder.append(this.event);
      builder.append("}");
      return builder.toString();
   }
}
