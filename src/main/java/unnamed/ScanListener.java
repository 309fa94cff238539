package unnamed;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

import java.util.List;

/**
 * Told the outcome of a clean scan, in this order.
 */
public interface ScanListener {

    void onStart();

    void onCategories(List<CategoryInfo> categories);

    void onSizeSummed(long totalSize, long checkedSize);
}
