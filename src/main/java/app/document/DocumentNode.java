/*
 * Abstract view of a document or folder identified by a Uri. fromTreeUri builds the root node of a
 * granted document tree, and findFile searches the direct children returned by listFiles.
 */
package app.document;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

public abstract class DocumentNode {
    public abstract String getName();

    public static TreeDocumentNode fromTreeUri(Context context, Uri treeUri) {
        // The tree Uri itself names only the grant; building a document Uri from its tree document
        // id gives the root folder as a node.
        return new TreeDocumentNode(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
    }

    public abstract Uri getUri();

    public abstract boolean isDirectory();

    public abstract long length();

    public abstract boolean exists();

    public abstract DocumentNode[] listFiles();

    /**
     * Linear scan that returns the first child whose name equals displayName, or null if none
     * does. displayName must not be null, and each getName call may query the provider.
     */
    public final DocumentNode findFile(String displayName) {
        for (DocumentNode docFile : listFiles()) {
            if (displayName.equals(docFile.getName())) {
                return docFile;
            }
        }
        return null;
    }
}
