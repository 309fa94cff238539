/*
 * Pairs an ad wrapper with the wall-clock time, in milliseconds, at which this holder was created.
 */
package com.qc.sdk.ad;

public class AdItemHolder implements AdCallback {
    public AdWrapper item;
    public long createTime;


    public AdItemHolder(AdWrapper item){
        this.item = item;
        this.createTime = System.currentTimeMillis();
    }

    public AdWrapper getItem(){
        return item;
    }
}
