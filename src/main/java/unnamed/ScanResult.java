package unnamed;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a clean scan found: its categories with their sizes, and the files behind them.
 */
public class ScanResult {
    public final List<CategoryInfo> categories = new ArrayList<>();
    public final List<File> files = new ArrayList<>();
}
