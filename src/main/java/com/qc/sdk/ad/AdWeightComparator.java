package com.qc.sdk.ad;

import java.util.Comparator;

/**
 * Orders a splash group's configs by ascending weight, so the top weight comes last.
 */
public class AdWeightComparator implements Comparator<AdConfig> {
    public final AdGroupController owner;

    public AdWeightComparator(AdGroupController owner) {
        this.owner = owner;
    }

    @Override
    public int compare(AdConfig a, AdConfig b) {
        return Integer.compare(a.weight, b.weight);
    }
}
