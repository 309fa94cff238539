package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * 筛选以apk结尾的文件
 */
public class ApkFileFilter implements FileFilter {

    public ApkFileFilter(ApkFileScanner scanner) {}

    @Override
    public boolean accept(File pathname) {
        // The suffix check has no dot and is case-sensitive, so "xapk" passes and "APK" does not.
        return pathname.getName().endsWith("apk");
    }

}
