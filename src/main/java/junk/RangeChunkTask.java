package junk;

import java.util.Collection;
import java.util.List;

import app.document.DocumentNode;

/** The last, shorter chunk of the nodes a walk step left over: nodes[10 * chunk, count). */
public final class RangeChunkTask extends MireRiaTask.DirectoryTask {
    public RangeChunkTask(List<DocumentNode> nodes, int chunk, int count) {
        super(() -> (Collection<DocumentNode>) nodes.subList(chunk * 10, count));
    }
}
