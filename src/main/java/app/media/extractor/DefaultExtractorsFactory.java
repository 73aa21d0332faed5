/*
 * Supplies the extractors for playback: each createExtractors call returns a new array holding a
 * single new FLAC extractor.
 */
package app.media.extractor;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;

import app.download4.DownloadTaskRetryController;

public final class DefaultExtractorsFactory implements ExtractorsFactory, DownloadTaskRetryController.RetryListener {
    @Override
    public Extractor[] createExtractors() {
        return new Extractor[]{new FlacExtractor()};
    }
}
