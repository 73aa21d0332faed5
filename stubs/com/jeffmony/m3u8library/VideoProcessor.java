// Stand-in for the m3u8 library's FFmpeg video processor (not on Maven Central): the platform's extractor and muxer remux the segments into one MP4.
package com.jeffmony.m3u8library;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.TransformProgressListener;

public final class VideoProcessor {
    private TransformProgressListener listener;

    public void setOnVideoTransformProgressListener(TransformProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Writes the media of inputPath (a local playlist of segment files, or one media file) to
     * outputPath as MP4. Returns 1 on success, -1 when the input can't be read or remuxed.
     */
    public int transformVideo(String inputPath, String outputPath) {
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            List<File> segments = segmentsOf(new File(inputPath));
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Output track per kind ("video", "audio"), taken from the first segment.
            HashMap<String, Integer> tracks = new HashMap<>();
            ByteBuffer buffer = ByteBuffer.allocate(4 * 1024 * 1024);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (int s = 0; s < segments.size(); s++) {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(segments.get(s).getAbsolutePath());
                    int[] target = new int[extractor.getTrackCount()];
                    for (int t = 0; t < target.length; t++) {
                        MediaFormat format = extractor.getTrackFormat(t);
                        String mime = format.getString(MediaFormat.KEY_MIME);
                        String kind = mime == null ? "" : mime.substring(0, Math.max(0, mime.indexOf('/')));
                        if (!started && (kind.equals("video") || kind.equals("audio")) && !tracks.containsKey(kind)) {
                            tracks.put(kind, muxer.addTrack(format));
                        }
                        Integer out = tracks.get(kind);
                        target[t] = out == null ? -1 : out;
                        if (out != null) {
                            extractor.selectTrack(t);
                        }
                    }
                    if (!started) {
                        if (tracks.isEmpty()) {
                            return -1;
                        }
                        muxer.start();
                        started = true;
                    }
                    // Each segment's times start again near 0, so they are shifted past the last one.
                    long endUs = offsetUs;
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        int out = target[extractor.getSampleTrackIndex()];
                        if (out >= 0) {
                            info.set(0, size, offsetUs + Math.max(0, extractor.getSampleTime()),
                                    (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                            muxer.writeSampleData(out, buffer, info);
                            endUs = Math.max(endUs, info.presentationTimeUs);
                        }
                        extractor.advance();
                    }
                    offsetUs = endUs + 1;
                } finally {
                    extractor.release();
                }
                if (listener != null) {
                    listener.onTransformProgress((s + 1) * 100F / segments.size());
                }
            }
            muxer.stop();
            return 1;
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (RuntimeException ignored) {
                    // A muxer that never started throws on release; the result is already known.
                }
            }
        }
    }

    /** The segment files a local playlist names (relative to its folder), or the file itself. */
    private static List<File> segmentsOf(File input) throws IOException {
        List<File> segments = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(input))) {
            String line = reader.readLine();
            if (line == null || !line.trim().startsWith("#EXTM3U")) {
                segments.add(input);
                return segments;
            }
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    File file = new File(line.startsWith("file://") ? line.substring(7) : line);
                    segments.add(file.isAbsolute() ? file : new File(input.getParentFile(), line));
                }
            }
        }
        if (segments.isEmpty()) {
            throw new IOException("no segment in " + input);
        }
        return segments;
    }
}
