package ora.lib.appmanager.ui.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.backup.ApkEvents;
import contract.AppManagerView;
import model.AppInfo;
import testsupport.Singletons;

/**
 * The app manager: it lists the installed apps that the user installed (not system apps, not this
 * app), and backs an app up by copying its APK into the backup folder as "label_version.apk".
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerPresenterTest {

    /** The app's singletons keep the context they were first built with: built anew for this test's app. */
    @Before
    public void resetSingletons() throws Exception {
        Class<?>[] types = {app.backup.ApkEvents.class};
        Singletons.clear(types);
    }

    @Test
    public void listsUserAppsAndBacksUpAnApk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File apk = install(context, "com.example.notes", "Notes", "2.1", 0, "notes apk bytes");
        install(context, "com.example.system", "System Part", "1.0", ApplicationInfo.FLAG_SYSTEM, "system apk");

        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        AppManagerPresenter presenter = new AppManagerPresenter();
        presenter.attachView(recordingView(context, calls));

        presenter.loadApps();
        // Robolectric's clock stands still here: the wait is counted in real 20 ms naps.
        for (int wait = 0; wait < 1000 && !calls.containsKey("onAppListLoaded"); wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> listed = new ArrayList<>();
        for (Object app : (List<?>) calls.get("onAppListLoaded")[0]) {
            listed.add(((AppInfo) app).packageName);
        }
        assertEquals(List.of("com.example.notes"), listed);

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        presenter.backupApk("com.example.notes");
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new Object[]{1, 1, true}, calls.get("updateSelection"));
        File backup = new File(ApkEvents.getBackupDirPath(), "Notes_2.1.apk");
        assertTrue(backup.getPath(), backup.isFile());
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void backsUpAnAppWhoseNameHasASlash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "com.example.band", "AC/DC Live", "1.0", 0, "band apk bytes");
        Map<String, Object[]> calls = new ConcurrentHashMap<>();
        AppManagerPresenter presenter = new AppManagerPresenter();
        presenter.attachView(recordingView(context, calls));

        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        presenter.backupApk("com.example.band");
        shadowOf(Looper.getMainLooper()).idle();

        assertArrayEquals(new Object[]{1, 1, true}, calls.get("updateSelection"));
        assertTrue(new File(ApkEvents.getBackupDirPath(), "AC_DC Live_1.0.apk").isFile());
    }

    /** A view that answers the context and keeps the last arguments of each other call, by method name. */
    private static AppManagerView recordingView(Context context, Map<String, Object[]> calls) {
        return (AppManagerView) Proxy.newProxyInstance(AppManagerView.class.getClassLoader(),
                new Class<?>[]{AppManagerView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getContext")) {
                        return context;
                    }
                    calls.put(method.getName(), args == null ? new Object[0] : args);
                    return null;
                });
    }

    private static File install(Context context, String packageName, String label, String version, int flags,
                                String apkContent) throws Exception {
        File apk = new File(context.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkContent.getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.storageUuid = android.os.storage.StorageManager.UUID_DEFAULT;
        shadowOf(context.getPackageManager()).installPackage(info);
        return apk;
    }
}
