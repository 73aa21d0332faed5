/*
 * Seeks in a FLAC stream by binary search over byte positions. The outer class forwards its
 * arguments to the base seeker, starting the time range at zero. Its timestamp seeker calls
 * findSyncPosition twice per probe, once for the frame at the current position and once for the
 * frame after it, and compares both sample numbers with the target. Only the peek position moves.
 */
package app.media.extractor;

import java.io.IOException;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * 按同步字查找帧来定位的搜索器
 */
@Deprecated
public final class FrameSeekExtractor extends BinarySearchSeeker {

    public FrameSeekExtractor(BinarySearchSeeker.SeekTimestampConverter callback, BinarySearchSeeker.TimestampSeeker seeker, long durationUs,
                              long dataSize, long disposableBytes, long length, long firstFrameBytes, int numFrames) {
        // The time range starts at sample 0.
        super(callback, seeker, durationUs, 0L, dataSize, disposableBytes, length, firstFrameBytes, numFrames);
    }

    public static final class SyncSeeker implements BinarySearchSeeker.TimestampSeeker {
        public final FlacStreamMetadata format;
        public final int syncWord;
        /**
         * Reused for every header check: checkAndReadFrameHeader writes the sample number here,
         * and findSyncPosition returns it after a match.
         */
        public final FlacFrameReader.SampleNumberHolder headerHolder;

        public SyncSeeker(FlacStreamMetadata format, int bytes) {
            this.format = format;
            this.syncWord = bytes;
            this.headerHolder = new FlacFrameReader.SampleNumberHolder();
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput extractorInput, long l) throws IOException {
            // Kept so that an overestimated result sends the search back to where this probe
            // began.
            long pos = extractorInput.getPosition(); // 开始位置
            long timeUs = findSyncPosition(extractorInput);
            long dataEndPosition = extractorInput.getPeekPosition();
            // Skips at least six bytes so that the second scan starts past the sync code just
            // matched.
            extractorInput.advancePeekPosition(Math.max(6, this.format.minFrameSize), false);
            long nextTimeUs = findSyncPosition(extractorInput);
            long nextDataEndPosition = extractorInput.getPeekPosition();
            // The target l is a sample number. Frames starting at samples 4096 and 8192 with a
            // target of 5000 return the first frame's start.
            if (timeUs <= l && nextTimeUs > l) {
                return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(dataEndPosition);
            }
            if (nextTimeUs <= l) {
                return BinarySearchSeeker.TimestampSearchResult.underestimatedResult(nextTimeUs, nextDataEndPosition);
            }
            return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(timeUs, pos);
        }

        /**
         * @return 找到同步帧时返回其采样序号，否则返回总采样数
         */
        public final long findSyncPosition(ExtractorInput input) throws IOException {
            // Stops six bytes before the end so the two-byte read always has data; reaching this
            // bound means no frame matched.
            while (input.getPeekPosition() < input.getLength() - 6L) {
                long pos = input.getPeekPosition();
                /* 获取同步头，第一个字节表示同步头的 MSB，第二个字节表示 LSB。
                 * 这个一个short，也就是16-bit */
                byte[] header = new byte[2];
                // 正式进行读取遍历
                input.peekFully(header, 0, 2, false);
                // Big-endian join of the two bytes: 0x12 then 0x34 gives 0x1234.
                int syncHeader = ((header[0] & 255) << 8) | (header[1] & 255);
                if (syncHeader == this.syncWord) {
                    //找到正确的内部码
                    // 16 是缓冲容量
                    ParsableByteArray frame = new ParsableByteArray(16);
                    System.arraycopy(header, 0, frame.getData(), 0, 2);
                    byte[] frameBytes = frame.getData();
                    int frameSyncBytes;
                    int remaining;
                    // 再预读 14 字节，填满帧头缓冲
                    for (frameSyncBytes = 0; frameSyncBytes < 14; frameSyncBytes += remaining) {
                        // peek can return fewer bytes than asked, so it repeats until 14 bytes
                        // arrive or the input ends with -1.
                        remaining = input.peek(frameBytes, 2 + frameSyncBytes, 14 - frameSyncBytes);
                        if (remaining == -1) {
                            break;
                        }
                    }
                    //设置数据长度，也就是读取的有效量.
                    // 至于达不到读取最大量也就是容量 data.length 的原因是读取结束了
                    frame.setLimit(2 + frameSyncBytes);
                    // Resetting and then advancing by pos minus the read position puts the peek
                    // position back on the candidate frame start, where it stays if the header is
                    // accepted.
                    input.resetPeekPosition();
                    // 清除当前入参解析了出的上一帧的数据，void 移动到这次解析匹配的帧的起始位置
                    input.advancePeekPosition((int) (pos - input.getPosition()), false);
                    // Two matching bytes can occur by chance, so the full header is checked
                    // against the stream metadata.
                    if (FlacFrameReader.checkAndReadFrameHeader(frame, this.format,
                            this.syncWord, this.headerHolder)) {
                        // 找打这个帧了
                        break;
                    }
                } else {
                    input.resetPeekPosition();
                    // 重置预读位置，回到本次检查的起始位置
                    input.advancePeekPosition((int) (pos - input.getPosition()), false);
                }
                // 前进一个字节，在匹配到帧之前都要保持遍历。
                input.advancePeekPosition(1, false);
            }
            // Only a break leaves the peek position inside the bound, which tells a found frame
            // apart from the end of input.
            if (input.getPeekPosition() < input.getLength() - 6L) {
                return headerHolder.sampleNumber;
            } else {
                // 已到达输入末尾
                input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()), false);
                // The total sample count serves as a timestamp beyond every real frame.
                return this.format.totalSamples;
            }
        }
    }
}
