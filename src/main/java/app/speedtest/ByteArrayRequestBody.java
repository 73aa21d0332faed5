package app.speedtest;

import ju.g0_2;
import ju.z_2;

import wu.h_2;

/**
 * Sends a fixed byte array with its exact length and the application/octet-stream type.
 */
public final class ByteArrayRequestBody extends g0_2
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
        return this.bytes.length;
    }

    @Override
    public final z_2 contentType()
    {
        return z_2.a_2.b(this.mediaType);
    }

    @Override
    public final void writeTo(final h_2 sink)
    {
        byte[] data=this.bytes;
        final int chunkSize=10240; // 10KB
        int offset=0;
        int bytesToWrite;
        // Calculate the number of chunks
        int numChunks=data.length / chunkSize + (data.length % chunkSize != 0 ? 1 : 0);

        for(int i=0; i < numChunks; i++)
        {
            // Only the last chunk may be shorter than chunkSize.
            if(i!=numChunks-1)
            {
                bytesToWrite=chunkSize;
            }
            else
            {
                // Last chunk
                bytesToWrite=data.length - offset;
            }
            sink.D().v(offset, bytesToWrite, data);
            sink.D().getClass();
            offset+=bytesToWrite;
        }
    }
}
