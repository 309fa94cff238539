/*
 * Exercises four cleaner features against the Robolectric application: scanning a folder tree for
 * install packages, flipping package rows through the adapter's check listener, the whitelist
 * entries the SDK utilities hold, and the deep-clean screen's scan-then-optimize flow. The helper
 * writes real files into the app's files and cache directories. The deep-clean test drives the
 * main looper by hand, because posted work only runs when the looper is idled or polled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.clean.sdk.deep.BaseDeepClearUIActivity;
import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.qihoo.cleandroid.sdk.utils.ClearSDKUtils;
import com.talrobex.function.appmanage.pkgclean.BaseInstallPkgAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class CleanerFeaturesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Parent folders are created first so nested paths such as "sub/TOOL.APK" can be written; the
     * file gets size zero bytes and is returned so a test can later check it was deleted.
     */
    private static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void apkScanFindsApkFilesInTheFolderTree() throws Exception {
        File dir = new File(app.getFilesDir(), "apks");
        // The four names cover the matching rules: lower-case ".apk", upper-case ".APK" one level
        // down, ".xapk", and a name ending in "apk" with no dot; only the first two are expected
        // back.
        write(new File(dir, "game.apk"), 1);
        write(new File(dir, "sub/TOOL.APK"), 1);
        write(new File(dir, "bundle.xapk"), 1);
        write(new File(dir, "myapk"), 1);

        List<String> names = new ArrayList<>();
        for (InstallPkgItem item : new ApkFileScanner().scan(dir)) {
            names.add(item.file.getName());
        }
        // Sorting removes any dependence on scan order; natural ordering puts "TOOL.APK" before
        // "game.apk" because upper-case letters sort first.
        names.sort(null);
        assertEquals(Arrays.asList("TOOL.APK", "game.apk"), names);
    }

    @Test
    public void tappingAnInstallPackageRowChecksOrUnchecksIt() {
        InstallPkgItem unchecked = new InstallPkgItem(new File("a.apk"));
        InstallPkgItem checked = new InstallPkgItem(new File("b.apk"));
        checked.checked = true;
        BaseInstallPkgAdapter adapter = new BaseInstallPkgAdapter(Arrays.asList(unchecked, checked));
        List<String> calls = new ArrayList<>();
        adapter.checkListener = new BaseInstallPkgAdapter.OnItemCheckListener() {
            @Override
            public void onCheck(InstallPkgItem item) {
                calls.add("check " + item.file.getName());
            }

            @Override
            public void onUncheck(InstallPkgItem item) {
                calls.add("uncheck " + item.file.getName());
            }
        };
        FrameLayout parent = new FrameLayout(app);
        // Row 0 starts unchecked and row 1 checked, so one click on each must produce one check
        // and one uncheck; a null convertView makes the adapter build a fresh row.
        adapter.getView(0, null, parent).performClick();
        adapter.getView(1, null, parent).performClick();
        assertEquals(Arrays.asList("check a.apk", "uncheck b.apk"), calls);
    }

    @Test
    public void appStartHandsTheWhitelistToTheCleanSdk() {
        List<String> entries = new ArrayList<>();
        for (int type : new int[]{5, 6, 7}) {
            for (WhitelistInfo info : ClearSDKUtils.WHITELISTS.get(type)) {
                // Each entry is flattened to "type value packageName", so an empty field shows as
                // the text "null", which the assertions below match on.
                entries.add(type + " " + info.value + " " + info.packageName);
            }
        }
        assertTrue(entries.contains("5 Android/data/com.example.mainapp/files/apk_downloaded null"));
        assertTrue(entries.contains("5 Android/data/com.example.toolapp/files/apk_downloaded null"));
        assertTrue(entries.contains("7 com.example.toolapp null"));
        assertTrue(entries.contains("6 null com.example.toolapp"));
    }

    @Test
    public void deepCleanButtonScansThenStartsOneOptimizeOnTwoClicks() throws Exception {
        File junk = write(new File(app.getCacheDir(), "junk.tmp"), 2048);
        List<String> events = new ArrayList<>();
        // The reporter lives on the shared config singleton, so it stays installed after this
        // test.
        CleanSdkConfig.instance.eventReporter = (category, action) -> events.add(category + "/" + action);
        BaseDeepClearUIActivity activity = Robolectric.buildActivity(BaseDeepClearUIActivity.class).setup().get();

        // Idling after the first click lets the posted scan result arrive, after which the button
        // reads "Accelerate".
        activity.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseDeepClearUIActivity.State.SCAN_RESULT, activity.state);
        assertEquals("Accelerate", activity.actionButton.getText().toString());

        // Two quick clicks must yield one "accelerate_click" event and one optimizer callback, so
        // the click made while optimizing must not start a second run.
        activity.actionButton.performClick();
        activity.actionButton.performClick();
        assertEquals(BaseDeepClearUIActivity.State.OPTIMIZING, activity.state);
        assertTrue(activity.tetrisView.accelerating);
        assertEquals(Arrays.asList("deepclean/accelerate_click"), events);
        assertEquals(1, activity.optimizer.callbacks.size());

        // Polls in 50 ms steps, at most 100 times, until the screen is back in the scan state; the
        // 2048-byte junk file must then be gone.
        for (int i = 0; i < 100 && activity.state != BaseDeepClearUIActivity.State.SCAN; i++) {
            ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).poll(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(junk.exists());
        assertFalse(activity.optimizer.running);
        assertTrue(activity.statusView.getText().toString().startsWith("Cleaned: 2"));
    }
}
