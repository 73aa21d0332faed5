/*
 * Developer screen listing permission and system-setting rows whose taps all go to one
 * PermissionsItemClickListener, which tells them apart by item ids 105 to 112. Rows tied to newer
 * APIs are added only on matching versions. onActivityResult turns results for request codes 101
 * and 102 into toasts.
 */
package ora.lib.main.ui.activity.developer;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.developer.PermissionsItemClickListener;
import app.permission.PermissionHelper;
import app.ui.click.TextOperationItemView;
import app.ui.click.ThinkListAdapter;
import app.ui.listener2.ActionClickListener;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;

public class PermissionsDeveloperActivity extends BaseActivity<PresenterLifecycle> {
    public static final int defaultRequestCode = 0;
    /**
     * Created along with the activity and shared by every row; it receives each tap with the row's
     * item id.
     */
    public final PermissionsItemClickListener itemClickListener = new PermissionsItemClickListener(this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_simple_developer);
        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleBarConfigure = titleBar.getConfigure();
        titleBarConfigure.setTitle("Permissions");
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new ActionClickListener(this, 5));
        titleBarConfigure.apply();
        ArrayList thinkItemList = new ArrayList();
        TextOperationItemView floatingWindowItem = new TextOperationItemView(this,105 , "Floating Window");
        floatingWindowItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(floatingWindowItem);

        TextOperationItemView allUsageAccessItem = new TextOperationItemView(this, 106,"All Usage Access");
        allUsageAccessItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(allUsageAccessItem);

        TextOperationItemView usageAccessItem = new TextOperationItemView(this, 107,"Usage Access");
        usageAccessItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(usageAccessItem);

        TextOperationItemView notificationAccessItem = new TextOperationItemView(this, 108,"Notification Access");
        notificationAccessItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(notificationAccessItem);
        // Rows 109 and 110 appear only on API 30 (R) and later, and row 112 only on API 31 (S) and
        // later. On older versions those ids are never shown, so the listener never receives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            TextOperationItemView allFilesAccessItem = new TextOperationItemView(this, 109,"Manage All Files Access");
            allFilesAccessItem.setThinkItemClickListener(itemClickListener);
            thinkItemList.add(allFilesAccessItem);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            TextOperationItemView clearAppCacheItem = new TextOperationItemView(this, 110,"Clear App Cache");
            clearAppCacheItem.setThinkItemClickListener(itemClickListener);
            thinkItemList.add(clearAppCacheItem);
        }


        TextOperationItemView ignoreBatteryItem = new TextOperationItemView(this, 111,"Ignore Battery Optimization");
        ignoreBatteryItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(ignoreBatteryItem);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            TextOperationItemView exactAlarmItem = new TextOperationItemView(this, 112,"Exact Alarm");
            exactAlarmItem.setThinkItemClickListener(itemClickListener);
            thinkItemList.add(exactAlarmItem);
        }

        ThinkList thinkList = this.findViewById(R.id.tl_main);
        ThinkListAdapter adapter = new ThinkListAdapter(thinkItemList);
        thinkList.setAdapter(adapter);

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 reports only whether the result code was RESULT_OK. Request 102 ignores the
        // result code and re-checks the battery optimization exemption directly. Any other request
        // code shows no toast.
        if (requestCode != 101) {
            if (requestCode == 102) {
                boolean isGranted = PermissionHelper.isIgnoringBatteryOptimizations2(this);
                String resultText = isGranted ? "Success" : "Failed";
                Toast.makeText(this, resultText, Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK) {
            Toast.makeText(this, "OK", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

}
