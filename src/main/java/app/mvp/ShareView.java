package app.mvp;

import android.content.Context;

import java.util.List;

import app.browser.model.Attachment;
import mvpview.BaseView;

/**
 * Share screen contract: supplies its column count and a Context, and shows a list of attachments.
 */
public interface ShareView extends BaseView {
	int getColumnCount();
	Context getContext();
	void showAttachments(List<Attachment> attachments);
}
