package media.extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

/**
 * Factory for {@link FlacExtractor} instances.
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        // One FlacExtractor; this factory adds no extractors of its own.
        return new Extractor[] {new FlacExtractor()};
    }
}
