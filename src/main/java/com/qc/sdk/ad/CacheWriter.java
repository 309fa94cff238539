/*
 * Streams bytes into a RandomAccessFile through an 8 KB buffer: write fills the buffer and flushes
 * it when full, while read, available and close flush first so each sees every byte written. The
 * static helpers expose the buffer, count and state to FlushCallable. Nothing may be written after
 * close, which drops the buffer.
 */
package com.qc.sdk.ad;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A cache file written through a buffer. Data goes to "name.download" first; complete() renames it
 * to the cache file, so a cache file only ever exists whole. FlushCallable moves the buffer to disk.
 */
public class CacheWriter implements CacheStream {
    public final File file;
    public final File tempFile;
    public RandomAccessFile dataFile;
    public byte[] buffer = new byte[8 * 1024];
    public int count;
    /** 1 while the buffer holds data not yet on disk, 0 once flushed. */
    public int state;

    public CacheWriter(File file) throws DataException {
        this.file = file;
        this.tempFile = new File(file.getPath() + ".download");
        try {
            file.getParentFile().mkdirs();
            dataFile = new RandomAccessFile(tempFile, "rw");
            // Truncating drops bytes left in the temp file by an earlier, unfinished write of the
            // same file.
            dataFile.setLength(0);
        } catch (IOException e) {
            throw new DataException();
        }
    }

    public static byte[] getBuffer(CacheWriter writer) {
        return writer.buffer;
    }

    public static void flushBuffer(CacheWriter writer) throws IOException {
        // read moves the file pointer, so seeking to the end keeps each flush appending after the
        // data already stored.
        writer.dataFile.seek(writer.dataFile.length());
        writer.dataFile.write(writer.buffer, 0, writer.count);
    }

    public static boolean isFlushNeeded(CacheWriter writer) {
        return writer.state != 0;
    }

    public static void reset(CacheWriter writer) {
        writer.count = 0;
    }

    public static void setState(CacheWriter writer, int state) {
        writer.state = state;
    }

    private void flush() throws DataException {
        try {
            new FlushCallable(this).call();
        } catch (IOException e) {
            throw new DataException();
        }
    }

    @Override
    public synchronized void write(byte[] data, int len) throws DataException {
        int offset = 0;
        while (offset < len) {
            // Copies as much as fits: with count 8000 and len 500, 192 bytes fill the buffer and
            // trigger a flush, and the other 308 go in on the next pass.
            int n = Math.min(len - offset, buffer.length - count);
            System.arraycopy(data, offset, buffer, count, n);
            count += n;
            offset += n;
            state = 1;
            if (count == buffer.length) {
                flush();
            }
        }
    }

    @Override
    public synchronized int read(byte[] data, long pos, int size) throws DataException {
        flush();
        try {
            dataFile.seek(pos);
            return dataFile.read(data, 0, size);
        } catch (IOException e) {
            throw new DataException();
        }
    }

    @Override
    public synchronized long available() throws DataException {
        flush();
        try {
            return dataFile.length();
        } catch (IOException e) {
            throw new DataException();
        }
    }

    @Override
    public boolean isCompleted() {
        return !tempFile.exists();
    }

    @Override
    public synchronized void complete() throws DataException {
        // A second call returns here, since the temp file is gone after the first rename.
        if (isCompleted()) {
            return;
        }
        close();
        // Any older cache file is deleted first, since renameTo can fail when the target exists; a
        // failed rename throws.
        file.delete();
        if (!tempFile.renameTo(file)) {
            throw new DataException();
        }
    }

    @Override
    public synchronized void close() throws DataException {
        flush();
        buffer = null;
        try {
            dataFile.close();
        } catch (IOException e) {
            throw new DataException();
        }
    }
}
