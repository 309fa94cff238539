/*
 * Holds, for each key, a list of reference ids stored as strings, and clears that key through
 * CacheCleaner once no reference is left.
 */
package com.qc.sdk.ad;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ResourceRefCounter {
    public static ResourceRefCounter instance;
    public ConcurrentMap<String, CopyOnWriteArrayList<String>> keyToRefs = new ConcurrentHashMap<>();

    public static ResourceRefCounter getInstance() {
        if (instance == null) {
            instance = new ResourceRefCounter();
        }
        return instance;
    }

    public void release(String key, int ref) {
        try {
            CopyOnWriteArrayList<String> refs = keyToRefs.get(key);
            if (refs != null) {
                // The int is matched by its decimal string, so ref 7 removes one "7". The cache is
                // cleared when the list becomes empty, or at once for a key that has no list. Any
                // exception is swallowed.
                refs.remove(String.valueOf(ref));
                if (refs.size() != 0) {
                    return;
                }
            }
            CacheCleaner.getInstance().clear(key);
        } catch (Exception e) {
        }
    }
}
