/*
 * Interface whose setParams takes a TouchRecord and whose build produces a TaskQueue.
 */
package com.qc.sdk.ad;

/**
 * 广告生成中间层接口
 */
public interface AdBuilder {
    TaskQueue build();
    void setParams(TouchRecord touchRecord);
}
