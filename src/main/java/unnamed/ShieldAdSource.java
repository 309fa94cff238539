/*
 * Holds a map from int keys to int values and merges several such maps into a fresh instance,
 * writing only to the new map and never to the inputs.
 */
package unnamed;

import android.util.SparseIntArray;

public class ShieldAdSource {

    public final SparseIntArray adSources = new SparseIntArray();

    /**
     * Later arguments win for a shared key, while zero values and null arguments are skipped:
     * merging {1:5} with {1:0, 2:7} gives {1:5, 2:7}, and no arguments give an empty map.
     */
    public static ShieldAdSource merge(ShieldAdSource... adSourceSwitches) {
        ShieldAdSource and = new ShieldAdSource();
        for (ShieldAdSource oneAdSwitch : adSourceSwitches) {
            if (oneAdSwitch != null) {
                int adSourceSize = oneAdSwitch.adSources.size();
                for (int i = 0; i < adSourceSize; i++) {
                    int adId = oneAdSwitch.adSources.keyAt(i);
                    int adSource = oneAdSwitch.adSources.get(adId);
                    if (adSource != 0) {
                        and.adSources.put(adId, adSource);
                    }
                }
            }
        }
        return and;
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("ShieldAdSource{asSources=").append(adSources).append('}').toString();
    }
}
