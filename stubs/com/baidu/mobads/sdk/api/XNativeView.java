package com.baidu.mobads.sdk.api;

/**
 * Stand-in for the Baidu ad SDK: the view a self-render video plays in; the project only holds
 * a reference to one.
 */
public class XNativeView {
}
