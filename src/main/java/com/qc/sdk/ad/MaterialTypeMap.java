package com.qc.sdk.ad;

/**
 * Empty class with no members; nothing in this package reads or writes it.
 */
public class MaterialTypeMap {
}
