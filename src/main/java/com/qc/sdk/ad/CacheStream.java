/*
 * Contract for a byte cache that is written in chunks, read from a given position, marked
 * complete, then closed.
 */
package com.qc.sdk.ad;

public interface CacheStream {
	void write(byte[] data, int len) throws DataException;

	int read(byte[] data, long pos, int size) throws DataException;

	long available() throws DataException;

	boolean isCompleted();

	void complete() throws DataException;

	void close() throws DataException;
}
