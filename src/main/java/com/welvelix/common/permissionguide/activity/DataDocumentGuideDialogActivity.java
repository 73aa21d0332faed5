package com.welvelix.common.permissionguide.activity;

import android.os.Bundle;

import browser.web.file.ora.R;

/**
 * The guide put over the system folder picker that the junk scan opens at Android/data: it asks
 * the user to grant access to that folder so its caches can be cleaned.
 */
public class DataDocumentGuideDialogActivity extends CommonGuideDialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_MESSAGE, getString(R.string.dialog_msg_grant_files_access_to_clean_cache));
        super.onCreate(savedInstanceState);
    }
}
