/*
 * Lets Glide re-read a ByteBuffer from its start. The nested Factory wraps each buffer in a
 * rewinder, and rewindAndGet resets the position to 0 before returning that same buffer.
 */
package app.glide;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
   public final ByteBuffer buffer;

   public ByteBuffer rewindAndGet() throws IOException {
      // Only the position moves; the limit stays as it was, so bytes past it remain unread.
      buffer.position(0);
      return buffer;
   }

   @Override
   public void cleanup() {
      // Nothing to do.
   }

   public ByteBufferRewinder(ByteBuffer buffer) {
      this.buffer = buffer;
   }

   /**
    * Declares ByteBuffer as its data class so Glide can match it to buffer inputs.
    */
   public static final class Factory implements DataRewinder.Factory<ByteBuffer> {
      public Class<ByteBuffer> getDataClass() {
         return ByteBuffer.class;
      }

      public DataRewinder<ByteBuffer> build(ByteBuffer data) {
         return new ByteBufferRewinder(data);
      }
   }
}
