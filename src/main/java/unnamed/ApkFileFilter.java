/*
 * Accepts files whose name ends in .apk; the scanner given to the constructor is not stored.
 */
package unnamed;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * 筛选以apk结尾的文件
 */
public class ApkFileFilter implements FileFilter {

    public ApkFileFilter(ApkFileScanner scanner) {}

    @Override
    public boolean accept(File pathname) {
        // Locale.ROOT makes the lower-casing independent of the device language, so .APK also
        // matches.
        return pathname.getName().toLowerCase(Locale.ROOT).endsWith(".apk");
    }

}
