package com.qc.sdk.ad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes one cache file through a buffer: write gathers bytes (state 1), FlushCallable appends
 * them to the file and empties the buffer (state 0).
 */
public class CacheWriter {
    public final File file;
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public int state;

    public CacheWriter(File file) {
        this.file = file;
    }

    public synchronized void write(byte[] data, int len) {
        buffer.write(data, 0, len);
        state = 1;
    }

    public static ByteArrayOutputStream getBuffer(CacheWriter writer) {
        return writer.buffer;
    }

    public static void flushBuffer(CacheWriter writer) throws IOException {
        try (FileOutputStream out = new FileOutputStream(writer.file, true)) {
            writer.buffer.writeTo(out);
        }
    }

    public static boolean isFlushNeeded(CacheWriter writer) {
        return writer.buffer.size() > 0;
    }

    public static void reset(CacheWriter writer) {
        writer.buffer.reset();
    }

    public static void setState(CacheWriter writer, int state) {
        writer.state = state;
    }
}
