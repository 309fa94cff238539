package unnamed;

import android.util.SparseArray;

/**
 * The loader of each ad network by platform id (1 tt, 2 gdt, 3 baidu, 4 ks, 6 qc); the host
 * registers them at start.
 */
public class AdLoaders {

    private static final SparseArray<AdLoader> LOADERS = new SparseArray<>();

    public static synchronized void register(int platformId, AdLoader loader) {
        LOADERS.put(platformId, loader);
    }

    /** null for a network with no loader */
    public static synchronized AdLoader get(int platformId) {
        return LOADERS.get(platformId);
    }
}
