/*
 * Decodes GIF data from an InputStream by reading all of it into a byte array and passing it,
 * wrapped as a ByteBuffer, to the ByteBuffer GIF decoder. handles accepts a stream only when the
 * disableAnimation option is off and the header parsers report a GIF.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.ByteBufferGifDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    public final ArrayPool arrayPool;
    public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    public final List<ImageHeaderParser> parsers;

    public StreamGifDecoder(List list, ByteBufferGifDecoder resourceDecoder, ArrayPool arrayPool) {
        this.parsers = list;
        this.byteBufferDecoder = resourceDecoder;
        this.arrayPool = arrayPool;
    }

    // Reads the whole stream into memory and hands it to the ByteBuffer decoder.
    @Override
    public final Resource decode(Object source, int width, int height, Options options) throws IOException {
        byte[] data = null;
        InputStream inputStream = (InputStream) source;
        // The stream is read in 16384-byte chunks; a 40000-byte stream takes reads of 16384, 16384
        // and 7232 bytes before read returns -1.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outStream.write(buffer, 0, read);
            }
            outStream.flush();
            data = outStream.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN; a read failure is logged only when that level is enabled, and
            // data stays null.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
        }
        if (data == null) {
            // A failed read yields a null resource instead of an exception.
            return null;
        }
        return this.byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height, options);
    }

    @Override
    public final boolean handles(Object source, Options options) throws IOException {
        InputStream inputStream = (InputStream) source;
        // With animation disabled, the stream is refused without its header being read.
        if (!options.get(GifOptions.disableAnimation).booleanValue()) {
            // getType reads the header using pooled arrays from arrayPool.
            if (ImageHeaderParserUtils.getType(this.parsers, inputStream, this.arrayPool) == ImageHeaderParser.ImageType.GIF) {
                return true;
            }
        }
        return false;
    }
}
