package imagetasks;

import app.download2.TaggedItem;
import app.pridaria.MediaDetector;

/**
 * Image-detection steps of the media detector run on the main thread; the kind says which. Kind 1
 * is the only one an app file posts.
 */
public final class SwitchTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public SwitchTaskRunnable(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // The image list of a page: its url in title, the image urls in tags. Nothing in
                // the app takes images yet, so the list is logged with its page.
                MediaDetector.ImageJsBridge bridge = (MediaDetector.ImageJsBridge) target;
                TaggedItem images = (TaggedItem) data;
                int count = images.tags == null ? 0 : images.tags.size();
                MediaDetector.LOG.debug(bridge.tag + " images detected on " + images.title + ": " + count);
                break;
            }
            default:
                break;
        }
    }
}
