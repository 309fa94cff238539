/*
 * Declares an emptiness query, an activity query, and adding and removing AdBuilder instances.
 */
package com.qc.sdk.ad;

public interface TaskQueue {
    boolean isEmpty();

    boolean isActive();

    void addListener(AdBuilder adBuilder);

    void removeListener(AdBuilder adBuilder);
}
