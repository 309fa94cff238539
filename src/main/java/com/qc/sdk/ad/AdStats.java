/*
 * Public, mutable counters and display state for one ad. The query methods read only the exposure
 * and click counts, and reset clears just those two counts.
 */
package com.qc.sdk.ad;

public class AdStats {
    public int index = -1;
    public int exposureCount;
    public int clickCount;
    // 状态
    public int state;
    // 当前类型
    public int viewType;
    public String text = "";
    public int flag = 0;
    public int retryCount = 0;
    public Object extra = null;
    public int offset = 0;

    public int mode = 1;

    public boolean hasExposure() {
        return exposureCount > 0 || clickCount > 0;
    }

    /**
     * Reads the exposure count, not the click count; hasAnyClick is the one that checks clicks.
     */
    public boolean hasClick() {
        return exposureCount > 0;
    }

    public boolean hasAnyClick() {
        return clickCount > 0;
    }

    public void reset() {
        exposureCount = 0;
        clickCount = 0;
    }
}
