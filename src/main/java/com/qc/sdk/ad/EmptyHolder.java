/*
 * Empty class with no fields or methods.
 */
package com.qc.sdk.ad;

public class EmptyHolder {
}
