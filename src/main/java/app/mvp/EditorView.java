package app.mvp;

import android.graphics.Bitmap;

import app.base.presenter.PresenterLifecycle;

/**
 * Callbacks an editor screen receives for replacing, renaming, rotating, moving, removing,
 * captioning, previewing and filtering, plus two boolean queries, isValid and isReady.
 */
public interface EditorView extends PresenterLifecycle {

    void onReplace(String oldPath, String newPath);

    void onRotate(int degrees);
    void onMove(long groupId, String group);

    void onRemove(long progress);
    void onCancel();

    void showEditor();

    boolean isValid(String msg);
    boolean isReady();

    void onCaption(long position, String msg);

    void onPreview(long position, Bitmap bm);

    void onRename(String oldPath, String newPath);

    void onFilter(String msg);
}
