/*
 * Supplies the shared EventStoreConfigBase.DEFAULT instance to injection.
 */
package app.eventstore;

import dagger.internal.Factory;

public final class EventStoreConfigProvider implements Factory {
   public EventStoreConfigProvider() {
   }

   @Override
   public final Object get() {
      EventStoreConfig config = EventStoreConfigBase.DEFAULT;
      // If DEFAULT is not yet initialized, the call throws instead of handing null to a
      // non-nullable binding.
      if(config == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return config;
   }

   public static final class InstanceHolder {
      public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();
   }
}
