package ora.lib.permissionmanager.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.MainThread.await;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import app.permissions.PackageKey;
import app.permission.fragment.AppsFragment;
import app.permission.fragment.SensitivePermissionsFragment;
import app.permissions.PackageGroup;
import app.permissions.PermissionEntry;
import browser.web.file.ora.R;
import permissionmanager.PermissionManager;

/**
 * The permission manager lists the apps by how many sensitive permissions they were granted; a tapped app's screen
 * lists its permissions by name, and its settings button opens the app's system settings. Its second page files the
 * apps under each kind of sensitive permission. With no apps the apps page says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
// Real text measures, so that the tab titles take their true widths.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionManagerScreensTest {
    private static final int GRANTED = PackageInfo.REQUESTED_PERMISSION_GRANTED;

    @Before
    public void newManager() {
        // A process singleton holding the context it was first made with; each test has its own.
        PermissionManager.instance = null;
    }

    @Test
    public void appsAreListedByGrantedSensitivePermissionsAndATappedAppShowsItsOwn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        install(packages, "com.app.plain", "Plain", new String[]{"android.permission.INTERNET"}, new int[]{GRANTED});
        install(packages, "com.app.camera", "Camera app",
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.INTERNET"},
                new int[]{GRANTED, 0, GRANTED});

        PermissionManagerMainActivity main = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup().get();
        await(() -> appsPage(main) != null && appsPage(main).appList.appAdapter.items != null
                && appsPage(main).appList.appAdapter.items.size() == 2);
        AppsFragment page = appsPage(main);
        List<String> apps = new ArrayList<>();
        for (Object item : page.appList.appAdapter.items) {
            apps.add(((PackageKey) item).packageName + "=" + ((PackageKey) item).lookupCount);
        }
        assertEquals(List.of("com.app.camera=1", "com.app.plain=0"), apps);

        // At a phone's size the list shows below the tabs, whose three titles stand apart within the screen.
        RecyclerView list = page.appList.listView;
        ViewGroup tabs = main.findViewById(R.id.tl_tabs);
        assertTrue(list.getChildCount() == 2 && at(tabs)[1] + tabs.getHeight() <= at(list)[1]
                && at(list)[1] + list.getChildAt(1).getBottom() <= main.getWindow().getDecorView().getHeight());
        ViewGroup titles = (ViewGroup) tabs.findViewById(R.id.tv_title).getParent().getParent().getParent();
        for (int i = 0; i < 3; i++) {
            View title = titles.getChildAt(i).findViewById(R.id.tv_title);
            assertTrue(at(title)[0] >= titles.getChildAt(i).getLeft()
                    && at(title)[0] + title.getWidth() <= Math.min(titles.getChildAt(i).getRight(), tabs.getWidth()));
        }
        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppPermissionsActivity.class.getName(), next.getComponent().getClassName());

        AppPermissionsActivity app = Robolectric.buildActivity(AppPermissionsActivity.class, next).setup().get();
        await(() -> app.adapter.groups != null);
        // Sensitive first (camera, microphone), then normal (internet).
        assertEquals(List.of("Camera", "Microphone"), names(app.adapter.groups.get(0).items));
        assertEquals(List.of("Internet"), names(app.adapter.groups.get(1).items));
        app.permissionsList.measure(0, 0);
        app.permissionsList.layout(0, 0, 1000, 2000);
        assertNull("a group row holds a permission's views", app.permissionsList.getChildAt(0).findViewById(R.id.tv_permission_title));
        assertEquals(app.getResources().getQuantityString(R.plurals.text_permission_detail_comment, 2, 2),
                ((TextView) app.findViewById(R.id.tv_comment)).getText().toString());

        app.findViewById(R.id.btn_setting).performClick();
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(Uri.fromParts("package", "com.app.camera", null), settings.getData());
    }

    @Test
    public void theSensitivePageFilesEachAppUnderTheKindsOfPermissionItWasGranted() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(context.getPackageManager());
        install(packages, "com.app.camera", "Camera app",
                new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_SMS"},
                new int[]{GRANTED, 0, GRANTED});

        PermissionManagerMainActivity main = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup().get();
        main.viewPager.setCurrentItem(1, false);
        SensitivePermissionsFragment[] page = new SensitivePermissionsFragment[1];
        await(() -> (page[0] = sensitivePage(main)) != null && page[0].adapter.expandableList.groups.size() == 11
                && page[0].loadingView.getVisibility() == View.GONE);
        // Group ids as PermissionManager.GROUPS numbers them: 3 camera, 9 microphone, 10 SMS.
        for (Object item : page[0].adapter.expandableList.groups) {
            PackageGroup group = (PackageGroup) item;
            String first = group.items.get(0).packageName;
            boolean listed = group.groupId == 3 || group.groupId == 10;
            assertEquals("group " + group.groupId, listed ? "com.app.camera" : "null", first);
            assertEquals(1, group.items.size());
        }
        // A kind with no app (they come last) opens to a row that says so.
        RecyclerView labels = page[0].requireView().findViewById(R.id.rv_labels);
        labels.layout(0, 0, 1080, 1920);
        labels.getChildAt(10).performClick();
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 1080, 1920);
        TextView none = labels.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_empty_comment);
        assertTrue(none.isShown());
        assertEquals(main.getString(R.string.text_no_apps), none.getText().toString());
    }

    @Test
    public void withNoAppsTheAppsPageSaysSo() throws Exception {
        PermissionManagerMainActivity main = Robolectric.buildActivity(PermissionManagerMainActivity.class).setup().get();
        await(() -> appsPage(main) != null && appsPage(main).loadingView.getVisibility() == View.GONE);
        TextView empty = appsPage(main).getView().findViewById(R.id.v_empty);
        assertTrue(empty.isShown() && empty.getHeight() > 0);
        assertEquals(main.getString(R.string.text_no_apps), empty.getText().toString());
    }

    private static SensitivePermissionsFragment sensitivePage(PermissionManagerMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SensitivePermissionsFragment) {
                return (SensitivePermissionsFragment) fragment;
            }
        }
        return null;
    }

    private static AppsFragment appsPage(PermissionManagerMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AppsFragment) {
                return (AppsFragment) fragment;
            }
        }
        return null;
    }

    private static int[] at(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at;
    }

    private static List<String> names(List<?> entries) {
        List<String> names = new ArrayList<>();
        for (Object entry : entries) {
            names.add(((PermissionEntry) entry).name);
        }
        return names;
    }

    private static void install(ShadowPackageManager packages, String name, String label, String[] permissions, int[] flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = flags;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = name;
        activity.name = name + ".MainActivity";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info.applicationInfo;
        packages.installPackage(info);
        packages.addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(new ComponentName(name, activity.name), launcher);
    }
}
