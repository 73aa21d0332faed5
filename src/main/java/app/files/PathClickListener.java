/*
 * Dialog click listener that hands one fixed path to a PathCallback; showDecompressDialog uses it
 * so that its decompress button delivers the chosen target folder. The index of the pressed button
 * is ignored.
 */
package app.files;

import android.content.DialogInterface;

public final class PathClickListener implements DialogInterface.OnClickListener {
    public final FileOperations.PathCallback callback;
    public final String path;
    
    public PathClickListener(FileOperations.PathCallback callback, String str) {
        this.callback = callback;
        this.path = str;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.callback.onPath(this.path);
    }
}
