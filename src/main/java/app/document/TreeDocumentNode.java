/*
 * A DocumentNode backed by a document Uri inside a granted tree. Each getter queries the content
 * provider through DocumentQuery on every call, and nothing is cached. listFiles queries the child
 * document ids and builds a child Uri for each under the same tree.
 */
package app.document;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;

public final class TreeDocumentNode extends DocumentNode {
    public final Context context;
    public final Uri uri;

    public TreeDocumentNode(Context context2, Uri uri2) {
        this.context = context2;
        this.uri = uri2;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final String getName() {
        return DocumentQuery.queryString(this.context, this.uri, "_display_name");
    }

    @Override
    public final boolean isDirectory() {
        // A node counts as a directory only when its MIME type is the DocumentsContract directory
        // type; a null MIME type gives false.
        return "vnd.android.document/directory".equals(DocumentQuery.queryString(this.context, this.uri, "mime_type"));
    }

    @Override
    public final long length() {
        return DocumentQuery.querySize(this.context, this.uri);
    }

    @Override
    public final boolean exists() {
        return DocumentQuery.exists(this.context, this.uri);
    }

    /**
     * Any exception from the provider, including a missing permission, turns into false instead of
     * being thrown.
     */
    public final boolean delete() {
        try {
            return DocumentsContract.deleteDocument(this.context.getContentResolver(), this.uri);
        } catch (Exception unused) {
            return false;
        }
    }

    @Override
    public final DocumentNode[] listFiles() {
        Context context2 = this.context;
        ContentResolver resolver = context2.getContentResolver();
        Uri uri2 = this.uri;
        // Builds the children Uri from this document's id, so listing works at any depth of the
        // tree, not only at its root.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(uri2, DocumentsContract.getDocumentId(uri2));
        ArrayList<Uri> results = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only document_id is requested, and each id is turned into a Uri that keeps the tree
            // grant.
            cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
            while (cursor.moveToNext()) {
                results.add(DocumentsContract.buildDocumentUriUsingTree(uri2, cursor.getString(0)));
            }
        } catch (Exception e) {
            // A failed query, including a null cursor, is logged. The method then returns the
            // children collected so far, which may be none.
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException rethrown) {
                    // In the finally block, runtime exceptions from close are rethrown and checked
                    // ones are ignored.
                    throw rethrown;
                } catch (Exception ignore) {
                }
            }
        }
        Uri[] res = results.toArray(new Uri[results.size()]);
        DocumentNode[] ret = new DocumentNode[res.length];
        for (int i = 0; i < res.length; i++) {
            ret[i] = new TreeDocumentNode(context2, res[i]);
        }
        return ret;
    }
}
