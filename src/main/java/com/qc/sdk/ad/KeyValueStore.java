/*
 * Maps string ids to SourceInfo entries; implementations define the storage and lookup behaviour.
 */
package com.qc.sdk.ad;

public interface KeyValueStore {
	void put(String id, SourceInfo info);
	SourceInfo get(String id);
}
