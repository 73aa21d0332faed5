/*
 * Holds five immutable event store limits that callers read through the EventStoreConfigBase
 * getters. equals accepts any EventStoreConfigBase and compares through its getters, so a
 * different subclass with the same five values counts as equal. hashCode mixes the same five
 * fields in the same order, so equal objects of this class hash alike. toString lists every field
 * by name.
 */
package app.eventstore;

public final class EventStoreConfig extends EventStoreConfigBase {
   public final long maxStorageSizeInBytes;
   public final int loadBatchSize;
   public final int criticalSectionEnterTimeoutMs;
   public final long eventCleanUpAge;
   public final int maxBlobByteSizePerRow;

   public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize, int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow) {
      this.maxStorageSizeInBytes = maxStorageSizeInBytes;
      this.loadBatchSize = loadBatchSize;
      this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
      this.eventCleanUpAge = eventCleanUpAge;
      this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
   }

   @Override
   public final int getCriticalSectionEnterTimeoutMs() {
      return criticalSectionEnterTimeoutMs;
   }

   @Override
   public final long getEventCleanUpAge() {
      return eventCleanUpAge;
   }

   @Override
   public final int getLoadBatchSize() {
      return loadBatchSize;
   }

   @Override
   public final int getMaxBlobByteSizePerRow() {
      return maxBlobByteSizePerRow;
   }

   @Override
   public final long getMaxStorageSizeInBytes() {
      return maxStorageSizeInBytes;
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if(other == this) {
         return true;
      } else if(other instanceof EventStoreConfigBase) {
         EventStoreConfigBase config = (EventStoreConfigBase)other;
         long otherMaxStorageSize = config.getMaxStorageSizeInBytes();
         // All five values must match. The first mismatch ends the comparison, and later getters
         // on the other object are not called.
         if(this.maxStorageSizeInBytes != otherMaxStorageSize || this.loadBatchSize != config.getLoadBatchSize() || this.criticalSectionEnterTimeoutMs != config.getCriticalSectionEnterTimeoutMs() || this.eventCleanUpAge != config.getEventCleanUpAge() || this.maxBlobByteSizePerRow != config.getMaxBlobByteSizePerRow()) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      long maxStorageSize = this.maxStorageSizeInBytes;
      // A long is folded to an int by xoring its high and low halves. For example, 10485760 has a
      // zero high half and stays 10485760. Each step then multiplies by 1000003 and xors in the
      // next field.
      int hash = ((((int)(maxStorageSize ^ maxStorageSize >>> 32) ^ 1000003) * 1000003 ^ this.loadBatchSize) * 1000003 ^ this.criticalSectionEnterTimeoutMs) * 1000003;
      long cleanUpAge = this.eventCleanUpAge;
      // eventCleanUpAge is folded the same way before the final multiply and the xor with
      // maxBlobByteSizePerRow.
      return (hash ^ (int)(cleanUpAge >>> 32 ^ cleanUpAge)) * 1000003 ^ this.maxBlobByteSizePerRow;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("EventStoreConfig{maxStorageSizeInBytes=");
      builder.append(this.maxStorageSizeInBytes);
      builder.append(", loadBatchSize=");
      builder.append(this.loadBatchSize);
      builder.append(", criticalSectionEnterTimeoutMs=");
      builder.append(this.criticalSectionEnterTimeoutMs);
      builder.append(", eventCleanUpAge=");
      builder.append(this.eventCleanUpAge);
      builder.append(", maxBlobByteSizePerRow=");
      builder.append(this.maxBlobByteSizePerRow);
      builder.append("}");
      return builder.toString();
   }
}
