package unnamed;

import java.io.File;

/**
 * One APK file of the install-package list.
 */
public class InstallPkgItem {
    public final File file;
    public boolean checked;

    public InstallPkgItem(File file) {
        this.file = file;
    }
}
