/*
 * Builds the list dialog of web tests for a BrowserFragment, with five fixed entries and a
 * WebViewTestUrlListener set as the builder's listener.
 */
package app.browser.dialog;

import android.app.Dialog;
import android.os.Bundle;

import java.util.ArrayList;

import app.browser.web.BrowserFragment;
import app.dialog.BaseDialogFragment.DialogBuilder;
import app.dialog.BaseDialogFragment.ItemDialogFragment;
import app.dialog.BaseDialogFragment.SecurityQuestionItem;

/**
 * Dialog listing the available web tests
 */
public class SpeedTestDialogFragment extends ItemDialogFragment<BrowserFragment>
{
	/**
	 * Position 0 is the first entry, Google Test.
	 */
	public static final int DEFAULT_INDEX = 0;

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		ArrayList<SecurityQuestionItem> list = new ArrayList<>();

		// Entries keep this order, so inserting one shifts the position of every entry after it.
		list.add(new SecurityQuestionItem("Google Test"));
		list.add(new SecurityQuestionItem("Download Test"));
		list.add(new SecurityQuestionItem("Download Test - MP4"));
		list.add(new SecurityQuestionItem("Upload Test"));
		list.add(new SecurityQuestionItem("Think Test"));

        DialogBuilder builder = new DialogBuilder(getActivity());

        WebViewTestUrlListener listener = new WebViewTestUrlListener(this);

        builder.title = "Web Test";
        builder.items = list;
        builder.listener = listener;

        return builder.build();
	}
}
