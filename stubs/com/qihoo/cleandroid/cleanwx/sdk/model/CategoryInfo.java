// Stand-in for the Qihoo clean SDK's scan category (com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo).
package com.qihoo.cleandroid.cleanwx.sdk.model;

public class CategoryInfo {
    /** Size of the category in bytes. */
    public long e;
    /** Size of the checked items of the category in bytes. */
    public long f;
}
