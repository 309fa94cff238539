/*
 * Settings for HTTP requests and the download database: GET method, 30-second connect and read
 * timeouts (30 * 1000 ms), three retries, two threads, a callback cache of five, a database name
 * and a priority. Every field except method is public and mutable, and each getter returns its
 * field unchanged. database stays null until something assigns it.
 */
package com.qc.sdk.ad;

/**
 * HTTP网络请求配置类
 */
public class HttpConfig {
    public final String method = "GET";//默认请求方式
    public int timeout = 30 * 1000;//请求超时时间
    public int readTimeout = 30 * 1000;
    public int maxRetries = 3;//最大重试次数
    public int threadCount = 2;//线程池数量
    public com.qc.sdk.sr.dl.db.DownloadDatabase database;
    /**
     * 回调缓存大小
     */
    public int cacheSize = 5;
    /**
     * 默认数据库名称
     */
    public String dbName = "modloadlv2.db";
    public int priority = 2;

    public HttpConfig() {
    }

    public int getTimeout() {
        return timeout;
    }


    public String getDbName() {
        return dbName;
    }

    public int getPriority() {
        return priority;
    }


    public com.qc.sdk.sr.dl.db.DownloadDatabase getDatabase() {
        return database;
    }



    public int getMaxRetries() {
        return maxRetries;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public String getMethod() {
        return method;
    }

    public int getReadTimeout() {
        return readTimeout;
    }


    public int getCacheSize() {
        return cacheSize;
    }
}
