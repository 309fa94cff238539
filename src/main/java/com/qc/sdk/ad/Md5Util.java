package com.qc.sdk.ad;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5
 */
public final class Md5Util {
    public static String salt = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzPwqOsTczbphZYPrOn6LFC4o3OyrnSgyUxu9cr3osrPIi5tf/lIm1Dba9ga9D1NIZnR+woZpPr6nf0XMazpgbqWPdCC+Arv7W1DJ2etpw3GzSnTiZkXVWFaaPMYXzl0+A+NDEZbKNwbjbGexYnOXIYo20Z6+lBgg4fkFzwMPgLiG03UFC2JE7UkrN5nEZv40fMBSbPWYHF0G735EnY3TbmIXnQcADM9Hey2TmqkhsyfxNDJfFHnltnhQLNCFEo8Tlt4ubu3XRMbOF8pcz4rTeRq77/iM3iDS6Qwm1r1p2I9zsdnJHsZjSkQ53Crk0Uyq0JPVx3/tOI+RkgAViu2UJwIDAQAB";

    /**
     * MD5
     *
     * @param sourceText 待加密字符串
     * @return MD5字符串
     */
    public static String md5(final String sourceText) {
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        try {

            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return AdUtils.toHex(md5.digest(sourceText.getBytes()));
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * md5加盐
     *
     * @param sourceText 待加密字符串
     * @return md5字符串
     */
    public static String saltedMd5(final String sourceText) {
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return AdUtils.toHex(md5.digest((sourceText + salt).getBytes()));
        } catch (Exception ignored) {
        }
        return "";
    }
}
