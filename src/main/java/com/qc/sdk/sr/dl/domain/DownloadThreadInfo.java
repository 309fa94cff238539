package com.qc.sdk.sr.dl.domain;

/**
 * One segment of a download: the byte range [start, end] and the bytes of it already written.
 */
public class DownloadThreadInfo {
    public final int index;
    public final String id;
    public final String uri;
    public final long start;
    public final long end;
    public volatile long progress;

    public DownloadThreadInfo(int index, String id, String uri, long start, long end) {
        this.index = index;
        this.id = id;
        this.uri = uri;
        this.start = start;
        this.end = end;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public String getUri() {
        return uri;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
