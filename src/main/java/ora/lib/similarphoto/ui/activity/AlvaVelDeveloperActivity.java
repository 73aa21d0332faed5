/*
 * Developer settings screen for similar photos. It sets up a title bar with a back button, then a
 * one-item list holding a "Show Debug Info" toggle. The toggle's starting state is read from the
 * show_debug_info key in the "similar_photo" preferences, and its clicks go to the shared listener
 * field.
 */
package ora.lib.similarphoto.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import browser.web.file.ora.R;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import app.base.BaseActivity;
import app.base.presenter.PresenterLifecycle;
import app.ads3.DeveloperClickListener;
import app.ui.click.ThinkListAdapter;
import ads.admob.MultiCallbackAdapter;

import java.util.ArrayList;
import com.welvelix.common.ui.thinklist.ToggleListItem;

public class AlvaVelDeveloperActivity extends BaseActivity<PresenterLifecycle> {

    public static final int DEFAULT_INDEX = 0;

    /**
     * A single listener instance is created with the activity and handed to the toggle in
     * onCreate.
     */
    public final MultiCallbackAdapter toggleListener = new MultiCallbackAdapter(this, 7);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_similar_photo_developer);
        TitleBar.a_2 titleView = ((TitleBar) findViewById(R.id.title_bar)).getConfigure();
        titleView.g(R.string.title_similar_photos);
        titleView.k(R.drawable.th_ic_vector_arrow_back, new DeveloperClickListener(this, 7));
        titleView.b();
        ArrayList items = new ArrayList<>();
        SharedPreferences prefs = getSharedPreferences("similar_photo", Context.MODE_PRIVATE);
        // The toggle starts off when the preferences object is null or the key has never been
        // written.
        ToggleListItem showDebugInfoItem = new ToggleListItem(this, 1,
                "Show Debug Info", prefs != null ? prefs.getBoolean("show_debug_info", false) : false);
        showDebugInfoItem.setToggleButtonClickListener(this.toggleListener);
        items.add(showDebugInfoItem);
        final ThinkList thinkList = (ThinkList) this.findViewById(R.id.tl_main);
        // The list shows exactly the items collected above, which here is just the debug toggle.
        thinkList.setAdapter(new ThinkListAdapter(items));
    }
}
