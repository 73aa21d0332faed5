/*
 * Builds a SchemaManager from an injected Context together with the fixed database name and schema
 * version.
 */
package app.eventstore;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SqliteEventStoreFactory implements Factory {
   public final Provider<Context> contextProvider;
   public final Provider<String> databaseNameProvider;
   public final Provider<Integer> schemaVersionProvider;

   /**
    * Only the context provider comes from the caller. The name and version providers are always
    * the shared singletons, so the constructor cannot change them.
    */
   public SqliteEventStoreFactory(Provider contextProvider) {
      DatabaseNameProvider databaseName = DatabaseNameProvider.InstanceHolder.INSTANCE;
      SchemaVersionProvider schemaVersion = SchemaVersionProvider.InstanceHolder.INSTANCE;
      this.contextProvider = contextProvider;
      this.databaseNameProvider = databaseName;
      this.schemaVersionProvider = schemaVersion;
   }

   @Override
   public final Object get() {
      Context context = this.contextProvider.get();
      String databaseName = this.databaseNameProvider.get();
      // Unboxing cannot fail here because SchemaVersionProvider always returns a non-null Integer.
      int schemaVersion = this.schemaVersionProvider.get().intValue();
      // Every get() resolves all three values again and builds a new SchemaManager. Nothing is
      // cached between calls.
      return new SchemaManager(context, databaseName, schemaVersion);
   }
}
