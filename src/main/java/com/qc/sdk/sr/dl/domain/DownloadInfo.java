/*
 * Mutable record of a single download, shared by the engine and the database: its fields are
 * public and also reachable through getters and setters. The nested Builder fills in what is known
 * before the download starts and derives the id. status is volatile so a change made on one
 * thread, such as a pause, is seen by other threads without locking.
 */
package com.qc.sdk.sr.dl.domain;

import com.qc.sdk.sr.dl.exception.DownloadException;

import java.util.List;

/**
 * One download: its source, where it is written, its size and progress, and its status (2 running,
 * 4 paused, 5 done, 6 failed).
 */
public class DownloadInfo {
    /**
     * Hex string of the URL's hashCode, set by Builder.build; used as the key in
     * DownloadService.tasks and as the database primary key.
     */
    public String id;
    public String uri;
    public String pid;
    public String iconurl;
    public String title;
    public String pkgname;
    public String reportInfo;
    /**
     * Where the bytes are written; the finished file is this path plus "." and the suffix, as
     * DownloadHelper.getFile builds it.
     */
    public String path;
    public String suffix;
    public long size;
    public long progress;
    public volatile int status;
    public boolean supportRanges;
    public DownloadException exception;
    /**
     * Null until set; saved as an empty JSON array when null.
     */
    public List<DownloadThreadInfo> downloadThreadInfos;

    /**
     * True only for status 4, not for failed or finished downloads.
     */
    public boolean isPause() {
        return status == 4;
    }

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getPkgname() {
        return pkgname;
    }

    public boolean isSupportRanges() {
        return supportRanges;
    }

    public void setSupportRanges(boolean supportRanges) {
        this.supportRanges = supportRanges;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DownloadException getException() {
        return exception;
    }

    public void setException(DownloadException exception) {
        this.exception = exception;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public List<DownloadThreadInfo> getDownloadThreadInfos() {
        return downloadThreadInfos;
    }

    public void setDownloadThreadInfos(List<DownloadThreadInfo> downloadThreadInfos) {
        this.downloadThreadInfos = downloadThreadInfos;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class Builder {
        /**
         * Filled in place; build returns this same instance every time, so reusing a Builder hands
         * out one shared DownloadInfo.
         */
        public final DownloadInfo info = new DownloadInfo();

        public Builder setPid(String pid) {
            info.pid = pid;
            return this;
        }

        public Builder setUrl(String url) {
            info.uri = url;
            return this;
        }

        public Builder setIconurl(String iconurl) {
            info.iconurl = iconurl;
            return this;
        }

        public Builder setTitle(String title) {
            info.title = title;
            return this;
        }

        public Builder setPackageName(String packageName) {
            info.pkgname = packageName;
            return this;
        }

        public Builder setReportInfo(String reportInfo) {
            info.reportInfo = reportInfo;
            return this;
        }

        /**
         * The id follows from the URL, so the same URL always names the same download.
         */
        public DownloadInfo build() {
            // String.valueOf turns a null uri into "null" rather than throwing; toHexString treats
            // the hash as unsigned, so a hashCode of 255 gives "ff" and -1 gives "ffffffff".
            info.id = Integer.toHexString(String.valueOf(info.uri).hashCode());
            return info;
        }
    }
}
