/*
 * Hands the fixed event database name to dependency injection; SqliteEventStoreFactory always uses
 * the InstanceHolder singleton.
 */
package app.eventstore;

import dagger.internal.Factory;

public final class DatabaseNameProvider implements Factory {
   public DatabaseNameProvider() {
   }

   @Override
   public final Object get() {
      return "com.google.android.datatransport.events";
   }

   public static final class InstanceHolder {
      public static final DatabaseNameProvider INSTANCE = new DatabaseNameProvider();
   }
}
