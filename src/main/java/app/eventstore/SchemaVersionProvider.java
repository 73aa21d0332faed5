/*
 * Hands SchemaManager.DEFAULT_VERSION, boxed as an Integer, to injection; SqliteEventStoreFactory
 * uses the InstanceHolder singleton.
 */
package app.eventstore;

import dagger.internal.Factory;

public final class SchemaVersionProvider implements Factory {
   public SchemaVersionProvider() {
   }

   @Override
   public final Object get() {
      return Integer.valueOf(SchemaManager.DEFAULT_VERSION);
   }

   public static final class InstanceHolder {
      public static final SchemaVersionProvider INSTANCE = new SchemaVersionProvider();
   }
}
