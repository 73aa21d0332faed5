/*
 * Wraps a non-null byte array as a Glide Resource whose size is the array length.
 */
package app.glide;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
   public final byte[] data;

   public ByteArrayResource(byte[] bytes) {
      // Rejecting null here means get and getSize never see a null array.
      if (bytes == null) {
         throw new NullPointerException("Argument must not be null");
      } else {
         this.data = bytes;
      }
   }

   public Class<byte[]> getResourceClass() {
      return byte[].class;
   }

   public byte[] get() {
      return this.data;
   }

   public int getSize() {
      return this.data.length;
   }

   /**
    * Nothing is pooled, so recycling leaves the array untouched.
    */
   public void recycle() {}
}
