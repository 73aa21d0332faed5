package junk;

import java.util.Collection;
import java.util.List;

import app.document.DocumentNode;

/** Ten of the nodes a walk step left over: nodes[10 * chunk, 10 * chunk + 10). */
public final class ChunkTask extends MireRiaTask.DirectoryTask {
    public ChunkTask(List<DocumentNode> nodes, int chunk) {
        super(() -> (Collection<DocumentNode>) nodes.subList(chunk * 10, chunk * 10 + 10));
    }
}
