/*
 * Builds a delete-bookmark confirmation inside a parent BrowserFragment. The view reads the
 * bookmark id and title from the fragment arguments, shows the title as the message, and binds the
 * delete button to DeleteBookmarkClickListener with that id. onStart then sizes the dialog window,
 * which needs the view and dialog to exist already.
 */
package app.browser.dialog;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.browser.web.BrowserFragment;
import app.device.AndroidUtils;
import app.device.DensityUtil;
import app.dialog.BaseDialogFragment;
import app.ui.listener4.DispatchClickListener;

import browser.web.file.ora.R;

/**
 * Confirmation dialog for deleting a bookmark.
 */
public class DeleteBookmarkDialog extends BaseDialogFragment.Content<BrowserFragment> {
    public static final int DEFAULT_ARG = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_browser_confirm, container, false);

        // The arguments must be set before the dialog is shown. A missing "bookmark_id" key reads
        // as 0, and a missing "title" reads as null, which leaves the content text empty.
        long bookmarkId = this.getArguments().getLong("bookmark_id");
        String title = this.getArguments().getString("title");

        // Set title
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.delete_bookmark_confirm);

        // Set bookmark title as content
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(title);

        // Cancel button
        TextView btnCancel = view.findViewById(R.id.btn_negative);
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(new DispatchClickListener(this, 3));

        // Delete button
        TextView btnDelete = view.findViewById(R.id.btn_positive);
        btnDelete.setText(R.string.delete);
        // The id is captured here, so the click removes whichever bookmark the arguments named
        // when the view was built.
        btnDelete.setOnClickListener(new DeleteBookmarkClickListener(this, bookmarkId));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is skipped when the fragment has no context or no dialog, so the window calls below
        // never see a null dialog.
        if (this.getContext() != null && this.getDialog() != null) {
            Window window = this.getDialog().getWindow();
            int padding = DensityUtil.dpToPx(30.0f);

            window.setBackgroundDrawableResource(android.R.color.transparent);
            Point screenSize = AndroidUtils.getScreenSize(this.getContext());

            // The width is the screen width less 30 dp on each side, and -2 is WRAP_CONTENT for
            // the height. For example, if 30 dp comes to 90 px on a 1080 px wide screen, the
            // window is 900 px wide.
            window.setLayout(screenSize.x - (padding * 2), -2);
        }
    }
}
