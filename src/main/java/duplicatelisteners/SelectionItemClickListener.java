package duplicatelisteners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import duplicateadapter.DuplicateFilesAdapter;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;

/**
 * The selection presets, by row: keep newest, keep oldest, deselect all; tips[row] is the toast.
 */
public final class SelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final DuplicateFilesMainActivity.SelectionDialogFragment fragment;
    public final int[] tips;

    public SelectionItemClickListener(DuplicateFilesMainActivity.SelectionDialogFragment fragment, int[] tips) {
        this.fragment = fragment;
        this.tips = tips;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DuplicateFilesMainActivity activity = (DuplicateFilesMainActivity) fragment.getActivity();
        if (activity == null) {
            return;
        }
        DuplicateFilesAdapter adapter = activity.adapter;
        if (position == 0) {
            adapter.selectKeepNewest();
        } else if (position == 1) {
            adapter.selectKeepOldest();
        } else {
            adapter.deselectAll();
        }
        Toast.makeText(activity, tips[position], Toast.LENGTH_SHORT).show();
        fragment.dismissSafely(activity);
    }
}
