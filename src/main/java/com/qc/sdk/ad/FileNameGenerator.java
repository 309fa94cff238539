/*
 * Turns a URL into a cache file name: the MD5 of the whole URL, followed by the URL's extension
 * when a short one is found after the last slash.
 */
package com.qc.sdk.ad;

import android.text.TextUtils;

import unnamed.StringUtils;

/**
 * 文件名生成，保留原文件扩展名
 */
public class FileNameGenerator implements NameGenerator {

    private String getFileExtension(String fileName) {
        int p = fileName.lastIndexOf('.');
        int lastDot = p;
        int lastSeparator = fileName.lastIndexOf('/');
        String ext = "";
        // The dot must come after the last '/', so a dot in the host or a directory name is not
        // taken as an extension.
        if ((lastDot != -1) && (lastDot > lastSeparator)) {
            // The test works out to lastDot + 6 > length, so only extensions of up to four
            // characters are kept: "a/b.jpeg" (dot 3, length 8, 9 > 8) gives "jpeg", while
            // "a/b.abcde" (9 > 9 fails) gives none.
            int e = lastDot + 2;//.jpg
            if ((e + 4) > fileName.length()) {
                ext = fileName.substring(lastDot + 1, fileName.length());
            }
        }
        return ext;
    }

    @Override
    public String generate(String url) {
        String ext = getFileExtension(url);
        String s = Md5Util.md5(url);
        if (!TextUtils.isEmpty(ext)) {
            return StringUtils.concat(s, ".", ext);
        }
        return s;
    }

}
