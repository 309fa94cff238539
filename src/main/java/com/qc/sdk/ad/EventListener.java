package com.qc.sdk.ad;

/**
 * 事件监听器
 */
public interface EventListener {

}
