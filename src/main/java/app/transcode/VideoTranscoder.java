/*
 * Re-encodes a video file to MPEG-4 at a chosen bitrate, size and frame rate, writing audio to an
 * AAC track. transcode reads source metadata, fills defaults into the nullable settings, and
 * prepares a muxer and extractor. It then runs a decode thread, an encode thread and an audio
 * thread that share the muxer, a stop flag and a latch. It blocks until all three finish, releases
 * the shared muxer and extractor, and rethrows a recorded thread error.
 */
package app.transcode;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;

import videoutil.AacSampleRates;
import videoutil.ProgressListener;
import videoutil.TranscodeOptions;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.Nullable;

/**
 * 视频压缩工具类
 */
public final class VideoTranscoder {
    /**
     * 输入
     */
    public MediaSource2 input;

    /**
     * 输出
     */
    public String outputPath;
    /**
     * Passed to the audio thread; input, outputPath and this field must be set before transcode is
     * called.
     */
    public Context context;

    /**
     * Each nullable setting left null is filled in by transcode: bitrate from the source, speed
     * with 1, size from the source dimensions, and a frame rate of 20 passed to the threads
     * without changing the field.
     */
    @Nullable public ProgressListener progressListener;
    @Nullable public Integer frameRate;
    @Nullable public Integer speed;
    @Nullable public Integer bitrate;
    @Nullable public Integer overrideWidth;
    @Nullable public Integer overrideHeight;

    public final void transcode() throws Exception {
        Context context = this.context;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String path = input.path;
        if (path == null) {
            retriever.setDataSource((Context) null, (Uri) null);
        } else {
            retriever.setDataSource(path);
        }
        int originWidth;
        int originHeight;
        int rotation;
        int bitrate;
        int duration;
        // A missing metadata key makes extractMetadata return null and parseInt throw
        // NumberFormatException; finally still releases the retriever.
        try {
            originWidth = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            originHeight = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            retriever.release();
        }

        // The first call writes the source bitrate and a speed of 1 back into the fields, so a
        // repeated call on this object keeps those values.
        if (this.bitrate == null) {
            this.bitrate = bitrate;
        }
        if (this.speed == null) this.speed = 1;
        if (this.overrideWidth != null) originWidth = this.overrideWidth;
        if (this.overrideHeight != null) originHeight = this.overrideHeight;
        // Odd sizes are rounded up to even, e.g. an override of 721 becomes 722.
        if (originWidth % 2 != 0) originWidth += 1;
        if (originHeight % 2 != 0) originHeight += 1;
        // Because the swap comes after the overrides, overrides are given in the stored
        // orientation too: 1920x1080 at rotation 90 reaches the encoder as width 1080 and height
        // 1920.
        if (rotation == 90 || rotation == 270) {//视频旋转90或者270时候，所有视频参数要根据实际情况转换
            int temp = originHeight;
            originHeight = originWidth;
            originWidth = temp;
        }

        MediaExtractor mediaExtractor = new MediaExtractor();
        String path1 = input.path;
        if (path1 == null) {
            mediaExtractor.setDataSource(null, null, null);
        } else {
            mediaExtractor.setDataSource(path1);
        }
        // true finds the audio track and false the video track; the audio index is only used when
        // it is 0 or more.
        int videoTrackIndex = MediaTrackUtil.findTrack(mediaExtractor, false);
        int audioTrackIndex = MediaTrackUtil.findTrack(mediaExtractor, true);

        MediaMuxer mediaMuxer = new MediaMuxer(this.outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        int dstAudioTrackIndex = 0;
        try {
            if (audioTrackIndex >= 0) {
                MediaFormat sourceFormat = mediaExtractor.getTrackFormat(audioTrackIndex);
                // 192000 bps and a 100000-byte max input size are used when the source format
                // lacks those keys.
                int audioBitrate = 192000;
                if (sourceFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    audioBitrate = sourceFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                }
                int channel = sourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                int sampleRate = sourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                int maxInputSize = 100000;
                if (sourceFormat.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxInputSize = sourceFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                }
                MediaFormat dstAudioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channel);
                dstAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, audioBitrate);
                dstAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                dstAudioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, maxInputSize);

                // Sample rates missing from AacSampleRates.indexMap fall back to index 4.
                int sampleRateIndex = 4;
                if (AacSampleRates.indexMap.containsKey(sampleRate)) {
                    sampleRateIndex = AacSampleRates.indexMap.get(sampleRate);
                }
                //手动设置AAC的CSD数据
                ByteBuffer csd = ByteBuffer.allocate(2);
                // The two bytes form an AAC AudioSpecificConfig: a 5-bit object type, a 4-bit
                // sampling-frequency index and a 4-bit channel configuration. With index 4 and 2
                // channels, byte 0 = (2<<3)|(4>>1) = 0x12 and byte 1 = (0<<7)|(2<<3) = 0x10.
                csd.put(0, (byte) ((MediaCodecInfo.CodecProfileLevel.AACObjectLC << 3) | (sampleRateIndex >> 1)));
                csd.put(1, (byte) (((sampleRateIndex & 0x1) << 7) | (channel << 3)));
                dstAudioFormat.setByteBuffer("csd-0", csd);
                // Without an audio source no track is added, and the index stays 0.
                dstAudioTrackIndex = mediaMuxer.addTrack(dstAudioFormat);
            }

            // This extractor serves only the video track and is shared by the decode and encode
            // threads; the audio thread gets its own.
            mediaExtractor.selectTrack(videoTrackIndex);
            mediaExtractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        } catch (Exception e) {
            mediaMuxer.release();
            mediaExtractor.release();
            throw e;
        }

        ProgressListener progressListener = this.progressListener;
        // One options object, covering 0 to the full duration, is shared by the encode and audio
        // threads.
        TranscodeOptions options = new TranscodeOptions();
        options.progressListener = progressListener;
        options.speed = null;
        options.startTimeMs = 0;
        options.endTimeMs = duration;
        //用于解码和编码线程间同步结束编解码，保存视频文件。
        AtomicBoolean stopTranscode = new AtomicBoolean(false);

        // The same one-count latch goes to both the encode thread and the audio thread.
        CountDownLatch audioEncode = new CountDownLatch(1);
        //编码线程
        VideoEncodeThread encodeThread = new VideoEncodeThread("VideoProcessEncodeThread");
        encodeThread.muxer = mediaMuxer;
        encodeThread.stopFlag = stopTranscode;
        encodeThread.audioLatch = audioEncode;
        encodeThread.extractor = mediaExtractor;
        encodeThread.bitrate = this.bitrate;
        encodeThread.height = originHeight;
        encodeThread.width = originWidth;
        encodeThread.speed = this.speed;
        encodeThread.trackIndex = videoTrackIndex;
        encodeThread.frameRate = this.frameRate != null ? this.frameRate : 20;
        encodeThread.startLatch = new CountDownLatch(1);

        //读取原视频帧率
        int sourceFrameRate = -1;
        // A separate extractor reads the declared frame rate, so the shared one keeps its selected
        // track and position; an IOException leaves the rate at -1.
        MediaExtractor frameRateExtractor = new MediaExtractor();
        try {
            String sourcePath = input.path;
            if (sourcePath != null) {
                frameRateExtractor.setDataSource(sourcePath);
            } else {
                frameRateExtractor.setDataSource(null, null, null);
            }
            MediaFormat videoFormat = frameRateExtractor.getTrackFormat(MediaTrackUtil.findTrack(frameRateExtractor, false));
            if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                sourceFrameRate = videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
            }
        } catch (IOException ignored) {
        } finally {
            frameRateExtractor.release();
        }
        //没有帧率信息时，用样本数除以最后一个样本的时间（秒）估算
        if (sourceFrameRate <= 0) {
            MediaExtractor countExtractor = new MediaExtractor();
            String sourcePath = input.path;
            if (sourcePath != null) {
                countExtractor.setDataSource(sourcePath);
            } else {
                countExtractor.setDataSource(null, null, null);
            }
            countExtractor.selectTrack(MediaTrackUtil.findTrack(countExtractor, false));
            int frameCount = 0;
            long lastSampleTime = 0L;
            while (true) {
                long sampleTime = countExtractor.getSampleTime();
                if (sampleTime < 0L) {
                    countExtractor.release();
                    // Divides the sample count by the last timestamp in seconds: 300 samples with
                    // the last at 10,000,000 µs give ceil(300 / 10.0) = 30. An empty track gives
                    // 0/0, whose NaN casts to 0.
                    sourceFrameRate = (int) Math.ceil(frameCount / (lastSampleTime / 1000.0F / 1000.0F));
                    break;
                }
                frameCount++;
                countExtractor.advance();
                lastSampleTime = sampleTime;
            }
        }

        //解码线程
        VideoDecodeThread videoDecodeThread = new VideoDecodeThread("VideoProcessDecodeThread");
        // Shares the extractor and stop flag with the encode thread it feeds, and gets both the
        // target and source frame rates, with frame dropping on.
        videoDecodeThread.extractor = mediaExtractor;
        videoDecodeThread.startTimeMs = null;
        videoDecodeThread.endTimeMs = null;
        videoDecodeThread.speed = null;
        videoDecodeThread.trackIndex = videoTrackIndex;
        videoDecodeThread.stopFlag = stopTranscode;
        videoDecodeThread.encodeThread = encodeThread;
        videoDecodeThread.frameRate = this.frameRate != null ? this.frameRate : 20;
        videoDecodeThread.sourceFrameRate = sourceFrameRate;
        videoDecodeThread.dropFrames = true;

        // Reads input through its own new extractor and writes into the muxer at
        // dstAudioTrackIndex.
        AudioTranscodeThread audioTranscodeThread = new AudioTranscodeThread("VideoProcessDecodeThread");
        audioTranscodeThread.input = input;
        audioTranscodeThread.startTimeMs = null;
        audioTranscodeThread.endTimeMs = null;
        audioTranscodeThread.speed = null;
        audioTranscodeThread.muxer = mediaMuxer;
        audioTranscodeThread.context = context;
        audioTranscodeThread.muxerTrackIndex = dstAudioTrackIndex;
        audioTranscodeThread.extractor = new MediaExtractor();
        audioTranscodeThread.audioLatch = audioEncode;
        encodeThread.options = options;
        audioTranscodeThread.options = options;

        videoDecodeThread.start();
        encodeThread.start();
        audioTranscodeThread.start();
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Waits for decode, then encode, then audio, so the muxer is released only after all
            // three have ended.
            videoDecodeThread.join();
            encodeThread.join();
            long endTime = System.currentTimeMillis();

            audioTranscodeThread.join();
            long currentTimeMillis3 = System.currentTimeMillis();
            String format = String.format("编解码:%dms,音频:%dms", endTime - currentTimeMillis, currentTimeMillis3 - currentTimeMillis);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
            throw e;
        }
        // Release errors are swallowed so the thread errors below are still reported.
        try {
            mediaMuxer.release();
            mediaExtractor.release();
        } catch (Exception ignored) {
        }
        // Only one error is thrown, checked in the order encode, decode, audio, so an encode error
        // hides the others.
        if (encodeThread.error != null) {
            throw encodeThread.error;
        }
        if (videoDecodeThread.error != null) {
            throw videoDecodeThread.error;
        }
        if (audioTranscodeThread.error != null) {
            throw audioTranscodeThread.error;
        }
    }
}
