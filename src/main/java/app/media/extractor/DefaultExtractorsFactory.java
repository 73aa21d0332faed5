package app.media.extractor;

import tc.Extractor;
import tc.ExtractorsFactory;

import app.download4.DownloadTaskRetryController;

public final class DefaultExtractorsFactory implements ExtractorsFactory, DownloadTaskRetryController.RetryListener {
    @Override
    public Extractor[] createExtractors() {
        // A new instance is made on every call; this is the only extractor type.
        return new Extractor[]{new SyncFrameExtractor()};
    }
}
