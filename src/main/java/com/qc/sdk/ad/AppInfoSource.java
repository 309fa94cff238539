package com.qc.sdk.ad;

/**
 * Read-only view of the details of a downloadable app that is shown to the user before an
 * ad-driven download.
 */
public interface AppInfoSource {

    /**
     * 获取软件包大小
     *
     * @return 返回软件包大小
     */
    long getAppSize();

    /**
     * 获取应用开发者（发布者）
     *
     * @return 发布者
     */
    String getPublisher();

    /**
     * 获取应用版本
     *
     * @return 版本名称
     */
    String getAppVersion();

    /**
     * 应用名称
     *
     * @return 应用名称
     */
    String getBrandName();

    /**
     * 获取APP权限管理地址
     *
     * @return 权限授权地址
     */
    String getAppPermissionsInfo();

    /**
     * 获取APP隐私协议地址
     *
     * @return 隐私协议地址
     */
    String getAppPrivacyLink();
}
