package media.extractor;

import io.bidmachine.media3.extractor.Extractor;
import io.bidmachine.media3.extractor.ExtractorsFactory;
import io.bidmachine.media3.extractor.flac.FlacExtractor;

/**
 * Factory for {@link FlacExtractor} instances.
 */
public final class FlacExtractorsFactory implements ExtractorsFactory {
    @Override
    public Extractor[] createExtractors() {
        // Delegates entirely to FlacExtractor.a(); this factory adds no extractors of its own.
        return FlacExtractor.a();
    }
}
