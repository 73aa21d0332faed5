package app.transcode;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import videoutil.TranscodeOptions;

/**
 * Writes the source's AAC audio into the muxer's audio track as it is, once the video encoder has
 * started the muxer (a muxer that never started makes the write fail). Audio in another codec
 * cannot be copied into that track: the transcode fails.
 */
public final class AudioTranscodeThread extends Thread {
    public MediaSource2 input;
    public Integer startTimeMs;
    public Integer endTimeMs;
    public Float speed;
    public MediaMuxer muxer;
    public Context context;
    public int muxerTrackIndex;
    public MediaExtractor extractor;
    public CountDownLatch audioLatch;
    public TranscodeOptions options;
    public volatile Exception error;

    public AudioTranscodeThread(String name) {
        super(name);
    }

    @Override
    public void run() {
        try {
            extractor.setDataSource(input.path);
            int track = MediaTrackUtil.findTrack(extractor, true);
            if (track < 0) {
                return;
            }
            MediaFormat format = extractor.getTrackFormat(track);
            if (!MediaFormat.MIMETYPE_AUDIO_AAC.equals(format.getString(MediaFormat.KEY_MIME))) {
                throw new IllegalStateException("Unsupported audio: " + format.getString(MediaFormat.KEY_MIME));
            }
            extractor.selectTrack(track);
            if (startTimeMs != null) {
                extractor.seekTo(startTimeMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }
            // The muxer is started by the video encoder once its format is known.
            audioLatch.await();
            int maxSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE) ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 100000;
            ByteBuffer buffer = ByteBuffer.allocateDirect(maxSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long startUs = startTimeMs == null ? 0 : startTimeMs * 1000L;
            while (true) {
                int size = extractor.readSampleData(buffer, 0);
                long time = extractor.getSampleTime();
                if (size < 0 || (endTimeMs != null && time > endTimeMs * 1000L)) {
                    return;
                }
                if (time < startUs) {
                    extractor.advance();
                    continue;
                }
                info.set(0, size, time - startUs, (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                        ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                muxer.writeSampleData(muxerTrackIndex, buffer, info);
                extractor.advance();
            }
        } catch (Exception e) {
            error = e;
        } finally {
            extractor.release();
        }
    }
}
