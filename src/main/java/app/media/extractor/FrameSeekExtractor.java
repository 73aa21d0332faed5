package app.media.extractor;

import java.io.IOException;

import ne.ParsableBuffer;

import tc.BufferedExtractorInput;
import tc.FrameHeaderReader;
import tc.SearchSeeker;
import tc.StreamMetadata;

/**
 * 按同步字查找帧来定位的搜索器
 */
@Deprecated
public final class FrameSeekExtractor extends SearchSeeker {

    public FrameSeekExtractor(SearchSeeker.TimestampConverter callback, SearchSeeker.TimestampSeeker seeker, long durationUs,
                              long dataSize, long disposableBytes, long length, long firstFrameBytes, int numFrames) {
        super(callback, seeker, durationUs, dataSize, disposableBytes, length, firstFrameBytes, numFrames);
    }

    /**
     * Finds frames by scanning for a 16-bit sync word and then checking the frame header that
     * follows it.
     */
    public static final class SyncSeeker implements SearchSeeker.TimestampSeeker {
        public final StreamMetadata format;
        public final int syncWord;
        public final FrameHeaderReader.SampleNumberHolder headerHolder;

        public SyncSeeker(StreamMetadata format, int bytes) {
            this.format = format;
            this.syncWord = bytes;
            this.headerHolder = new FrameHeaderReader.SampleNumberHolder();
        }

        @Override
        public SearchSeeker.SearchResult searchForTimestamp(BufferedExtractorInput extractorInput, long l) throws IOException {
            long pos = extractorInput.position; // 开始位置
            long timeUs = findSyncPosition(extractorInput);
            long dataEndPosition = extractorInput.getPeekPosition();
            // Skip past the frame just found, by at least 6 bytes, so the second scan finds the
            // next frame and not the same one.
            extractorInput.advancePeekPosition(Math.max(6, this.format.minFrameSize), false);
            long nextTimeUs = findSyncPosition(extractorInput);
            long nextDataEndPosition = extractorInput.getPeekPosition();
            // The target lies between this frame and the next one, so the result points at the
            // start of this frame.
            if (timeUs <= l && nextTimeUs > l) {
                return new SearchSeeker.SearchResult(0, -9223372036854775807L, dataEndPosition);
            }
            // The target is at or after the next frame, so the search continues from there.
            if (nextTimeUs <= l) {
                return new SearchSeeker.SearchResult(-2, nextTimeUs, nextDataEndPosition);
            }
            return new SearchSeeker.SearchResult(-1, timeUs, pos);
        }

        /**
         * @return 找到同步帧时返回其采样序号，否则返回总采样数
         */
        public final long findSyncPosition(BufferedExtractorInput input) throws IOException {
            // The scan stops 6 bytes before the end of the stream, so no header is read that close
            // to it.
            while (input.getPeekPosition() < input.streamLength - 6L) {
                long pos = input.getPeekPosition();
                /* 获取同步头，第一个字节表示同步头的 MSB，第二个字节表示 LSB。
                 * 这个一个short，也就是16-bit */
                byte[] header = new byte[2];
                // 正式进行读取遍历
                input.peekFully(header, 0, 2, false);
                // Big-endian: the first byte is the high byte.
                int syncHeader = ((header[0] & 255) << 8) | (header[1] & 255);
                if (syncHeader == this.syncWord) {
                    //找到正确的内部码
                    // 16 是缓冲容量
                    ParsableBuffer frame = new ParsableBuffer(16);
                    System.arraycopy(header, 0, frame.data, 0, 2);
                    byte[] frameBytes = frame.data;
                    int frameSyncBytes;
                    int remaining;
                    // 再预读 14 字节，填满帧头缓冲
                    for (frameSyncBytes = 0; frameSyncBytes < 14; frameSyncBytes += remaining) {
                        // peek may return fewer bytes than asked for; -1 means end of input, which
                        // leaves a short header in the buffer.
                        remaining = input.peek(frameBytes, 2 + frameSyncBytes, 14 - frameSyncBytes);
                        if (remaining == -1) {
                            break;
                        }
                    }
                    //设置数据长度，也就是读取的有效量.
                    // 至于达不到读取最大量也就是容量 data.length 的原因是读取结束了
                    frame.setLimit(frameSyncBytes);
                    // The peek position goes back to pos whatever the header check gives, so a
                    // failed match moves on by only one byte.
                    input.peekBufferPosition = 0;
                    // 清除当前入参解析了出的上一帧的数据，void 移动到这次解析匹配的帧的起始位置
                    input.advancePeekPosition((int) (pos - input.position), false);
                    if (FrameHeaderReader.checkFrameHeader(frame, this.format,
                            this.syncWord, this.headerHolder)) {
                        // 找打这个帧了
                        break;
                    }
                } else {
                    input.peekBufferPosition = 0;
                    // 重置预读位置，回到本次检查的起始位置
                    input.advancePeekPosition((int) (pos - input.position), false);
                }
                // 前进一个字节，在匹配到帧之前都要保持遍历。
                input.advancePeekPosition(1, false);
            }
            // Being short of the limit means the loop ended by break, so the holder carries this
            // frame's sample number.
            if (input.getPeekPosition() < input.streamLength - 6L) {
                return headerHolder.sampleNumber;
            } else {
                // 已到达输入末尾
                input.advancePeekPosition((int) (input.streamLength - input.getPeekPosition()), false);
                return this.format.totalSamples;
            }
        }
    }
}
