package details;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

import java.io.File;

import app.device.SizeFormatter;
import app.dialog.BaseDialogFragment;
import browser.web.file.ora.R;

/**
 * The details of one file or folder of the file screens (argument file_path): its name, path, size
 * and when it was last changed.
 */
public class FileDetailDialogFragment extends BaseDialogFragment {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        File file = new File(requireArguments().getString("file_path"));
        String time = DateUtils.formatDateTime(getActivity(), file.lastModified(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
        String details = getString(R.string.detail_name) + ": " + file.getName() + "\n"
                + getString(R.string.detail_path) + ": " + file.getPath() + "\n"
                + getString(R.string.detail_file_size) + ": " + SizeFormatter.formatSize(1, file.length()) + "\n"
                + getString(R.string.detail_taken_time) + ": " + time;
        BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(getActivity());
        builder.setTitle(R.string.detail_info);
        builder.setMessage(details);
        builder.setPositiveButton(R.string.ok, null);
        return builder.create();
    }
}
