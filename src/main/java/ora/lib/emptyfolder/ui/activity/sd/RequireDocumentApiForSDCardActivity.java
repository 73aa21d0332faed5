package ora.lib.emptyfolder.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.BaseDialogFragment;
import app.dispatch2.DelegatingClickListener;
import dialoghost.DialogHostActivity;

import browser.web.file.ora.R;

/**
 * Asks for write access to the SD card through the document API: the user picks the card's top
 * folder in the system picker, and its tree URI is kept under "sdcard_top_tree_url", where
 * EmptyFolderMainActivity takes the grant again on each start. Without a card it just closes.
 */
public class RequireDocumentApiForSDCardActivity extends DialogHostActivity {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final int REQUEST_CODE_OPEN_DOCUMENT_TREE = 1;

    /** Uuid of the first removable volume, or null when no card is mounted. */
    public String sdcardUuid;
    /** Set while the system picker is open, so closing the dialog does not end the screen. */
    public boolean pickingTree;

    /**
     * The request dialog. Its message ends with a link that shows the card's root in the system
     * Files app, so the user sees which folder to pick.
     */
    public static class DocumentApiFolderLink extends BaseDialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            RequireDocumentApiForSDCardActivity activity = (RequireDocumentApiForSDCardActivity) getActivity();
            View customView = View.inflate(activity, R.layout.dialog_grant_sdcard_write_permission, null);
            ((ImageView) customView.findViewById(R.id.iv_image)).setImageResource(R.drawable.img_sdcard_grant_permission_v7_0_en);

            String message = getString(R.string.msg_request_sdcard_permission, getString(R.string.app_name));
            SpannableString text = new SpannableString(message + "\n" + getString(R.string.open_sdcard_in_files));
            String rootUri = DocumentsContract.buildRootUri(AUTHORITY, activity.sdcardUuid).toString();
            text.setSpan(new ClickableTextSpan(this, new DelegatingClickListener(1, this, rootUri), text),
                    message.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView messageView = customView.findViewById(R.id.tv_message);
            messageView.setText(text);
            messageView.setMovementMethod(LinkMovementMethod.getInstance());

            BaseDialogFragment.DialogBuilder builder = new BaseDialogFragment.DialogBuilder(activity);
            builder.setTitle(R.string.dialog_title_make_sdcard_writable);
            builder.customView = customView;
            builder.setPositiveButton(R.string.grant, (dialog, which) -> activity.openDocumentTree());
            builder.setNegativeButton(R.string.cancel, null);
            return builder.create();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            RequireDocumentApiForSDCardActivity activity = (RequireDocumentApiForSDCardActivity) getActivity();
            if (activity != null && !activity.pickingTree) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StorageManager storageManager = (StorageManager) getSystemService(STORAGE_SERVICE);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            if (volume.isRemovable() && volume.getUuid() != null) {
                sdcardUuid = volume.getUuid();
                break;
            }
        }
        if (sdcardUuid == null) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            new DocumentApiFolderLink().showSafely(this, "DocumentApiFolderLink");
        }
    }

    /** Opens the system folder picker at the card's top, with the guide over it. */
    public void openDocumentTree() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(AUTHORITY, sdcardUuid + ":"));
        }
        try {
            startActivityForResult(intent, REQUEST_CODE_OPEN_DOCUMENT_TREE);
            pickingTree = true;
            startActivity(new Intent(this, HowToEnableDocumentApiPermissionActivity.class));
        } catch (ActivityNotFoundException e) {
            // MIUI can switch the system Files app off; its guide tells how to turn it back on.
            startActivity(new Intent(this, HowToEnableDocumentUIActivity.class));
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_OPEN_DOCUMENT_TREE) {
            return;
        }
        Uri uri = data == null ? null : data.getData();
        // Only the card's top folder gives write access to all of it; any other pick is a refusal.
        if (resultCode == Activity.RESULT_OK && uri != null
                && (sdcardUuid + ":").equals(DocumentsContract.getTreeDocumentId(uri))) {
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getSharedPreferences("empty_folder", MODE_PRIVATE).edit().putString("sdcard_top_tree_url", uri.toString()).apply();
            setResult(Activity.RESULT_OK);
        }
        finish();
    }
}
