/*
 * Collects every APK under a folder by depth-first recursion into one shared list. Each level
 * first adds its own matches through ApkFileFilter, then descends into each subfolder.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks a folder and its subfolders for APK files.
 */
public class ApkFileScanner {

    public List<InstallPkgItem> scan(File dir) {
        List<InstallPkgItem> items = new ArrayList<>();
        collect(dir, items);
        return items;
    }

    private void collect(File dir, List<InstallPkgItem> items) {
        File[] apks = dir.listFiles(new ApkFileFilter(this));
        // listFiles returns null for a missing or unreadable folder, which then adds nothing.
        if (apks != null) {
            for (File apk : apks) {
                items.add(new InstallPkgItem(apk));
            }
        }
        File[] dirs = dir.listFiles(File::isDirectory);
        if (dirs != null) {
            for (File sub : dirs) {
                collect(sub, items);
            }
        }
    }
}
