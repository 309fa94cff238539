/*
 * Runnable that reports a scan result to a listener in a fixed order. It calls onStart, then
 * onCategories with the category list from the shared ScanState, then onSizeSummed with the totals
 * of each category's e and f fields.
 */
package unnamed;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;

public class SizeSumTask implements Runnable {
    public final ScanState holder;
    public final ScanListener listener;

    public SizeSumTask(ScanState holder, ScanListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
        listener.onCategories(holder.result.categories);

        // Both totals are longs starting at zero, so an empty category list reports 0 and 0.
        long totalSize = 0, totalChecked = 0;
        for (CategoryInfo category : holder.result.categories) {
            totalSize += category.e;
            totalChecked += category.f;
        }
        listener.onSizeSummed(totalSize, totalChecked);
    }
}
