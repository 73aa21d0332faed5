package app.transcode;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes the video track and draws each kept frame onto the encoder's surface; frames above the
 * target frame rate are dropped when dropFrames is set.
 */
public final class VideoDecodeThread extends Thread {
    private static final long TIMEOUT_US = 10000;

    public MediaExtractor extractor;
    public Integer startTimeMs;
    public Integer endTimeMs;
    public Float speed;
    public int trackIndex;
    public AtomicBoolean stopFlag;
    public VideoEncodeThread encodeThread;
    public int frameRate;
    public int sourceFrameRate;
    public boolean dropFrames;
    public volatile Exception error;

    public VideoDecodeThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        MediaCodec decoder = null;
        FrameRenderer renderer = null;
        try {
            encodeThread.startLatch.await();
            if (encodeThread.inputSurface == null) {
                return;
            }
            MediaFormat format = extractor.getTrackFormat(trackIndex);
            int rotation = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && format.containsKey(MediaFormat.KEY_ROTATION)) {
                rotation = format.getInteger(MediaFormat.KEY_ROTATION);
                // The frames are turned here, so the decoder must not turn them as well.
                format.setInteger(MediaFormat.KEY_ROTATION, 0);
            }
            renderer = new FrameRenderer(encodeThread.inputSurface, rotation);
            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            decoder.configure(format, renderer.surface, null, 0);
            decoder.start();
            decode(decoder, renderer);
        } catch (Exception e) {
            error = e;
            stopFlag.set(true);
        } finally {
            if (decoder != null) {
                try {
                    decoder.stop();
                } catch (IllegalStateException ignored) {
                }
                decoder.release();
            }
            if (renderer != null) {
                renderer.release();
            }
        }
    }

    private void decode(MediaCodec decoder, FrameRenderer renderer) throws InterruptedException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        long frameIntervalUs = frameRate > 0 ? 1000000L / frameRate : 0;
        boolean drop = dropFrames && sourceFrameRate > frameRate && frameIntervalUs > 0;
        long nextFrameUs = 0;
        while (!stopFlag.get()) {
            if (!inputDone) {
                int inIndex = decoder.dequeueInputBuffer(TIMEOUT_US);
                if (inIndex >= 0) {
                    ByteBuffer buffer = decoder.getInputBuffer(inIndex);
                    int size = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                    long time = extractor.getSampleTime();
                    if (size < 0 || (endTimeMs != null && time > endTimeMs * 1000L)) {
                        decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        decoder.queueInputBuffer(inIndex, 0, size, time, 0);
                        extractor.advance();
                    }
                }
            }
            int outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex < 0) {
                continue;
            }
            boolean end = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            long time = info.presentationTimeUs;
            boolean keep = info.size > 0 && (startTimeMs == null || time >= startTimeMs * 1000L)
                    && (!drop || time >= nextFrameUs);
            decoder.releaseOutputBuffer(outIndex, keep);
            if (keep) {
                renderer.drawFrame();
                renderer.swap(startTimeMs == null ? time : time - startTimeMs * 1000L);
                // The next frame is due one interval on; after a gap, one interval after this one.
                nextFrameUs += frameIntervalUs;
                if (nextFrameUs <= time) {
                    nextFrameUs = time + frameIntervalUs;
                }
            }
            if (end) {
                // The encoder finishes what it has and ends its stream.
                encodeThread.signalEnd();
                return;
            }
        }
    }
}
