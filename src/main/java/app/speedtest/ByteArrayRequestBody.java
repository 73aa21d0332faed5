/*
 * Request body that sends a fixed byte array as application/octet-stream, written to the sink in
 * 10240-byte chunks.
 */
package app.speedtest;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public final class ByteArrayRequestBody extends RequestBody
{
    public final byte[] bytes;
    public final String mediaType;

    public ByteArrayRequestBody(final byte[] bytes)
    {
        this.bytes=bytes;
        this.mediaType="application/octet-stream";
    }

    @Override
    public final long contentLength()
    {
        // Reporting the exact array length lets OkHttp send a Content-Length header.
        return this.bytes.length;
    }

    @Override
    public final MediaType contentType()
    {
        return MediaType.parse(this.mediaType);
    }

    @Override
    public final void writeTo(final BufferedSink sink) throws IOException
    {
        byte[] data=this.bytes;
        final int chunkSize=10240; // 10KB
        int offset=0;
        int bytesToWrite;
        // Calculate the number of chunks
        int numChunks=data.length / chunkSize + (data.length % chunkSize != 0 ? 1 : 0);

        for(int i=0; i < numChunks; i++)
        {
            if(i!=numChunks-1)
            {
                bytesToWrite=chunkSize;
            }
            else
            {
                // Last chunk
                bytesToWrite=data.length - offset;
            }
            sink.getBuffer().write(data, offset, bytesToWrite);
            // Pushes completed buffer segments downstream after each chunk instead of holding the
            // whole array in the buffer.
            sink.emitCompleteSegments();
            offset+=bytesToWrite;
        }
    }
}
