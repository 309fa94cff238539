/*
 * Holds the SDK's compliance switches and user identity as plain fields with getters and setters.
 * Personalisation, reporting, monitoring, OAID and location start enabled, debug starts off and
 * the user id starts empty. Reporting and monitoring can only be switched off here and the
 * initialized flag can only be set, so each change lasts for the life of the object.
 */
package com.qc.sdk.ad;

import com.qc.sdk.open.QcComplianceController;

/**
 * SDK 合规设置，管理初始化、用户设置等
 */
public class ComplianceSettings {
    public boolean personalizedEnabled;
    public boolean debugEnabled;
    public boolean initialized;
    public boolean reportEnabled;
    public boolean monitorEnabled;
    public boolean oaidEnabled;
    public boolean locationEnabled;
    /**
     * Empty by default; setUserId stores whatever it is given, null included.
     */
    public String userId;
    /**
     * Null until setComplianceController is called.
     */
    public QcComplianceController complianceController;

    public ComplianceSettings() {
        this.personalizedEnabled = true;
        this.debugEnabled = false;
        this.initialized = false;
        this.reportEnabled = true;
        this.monitorEnabled = true;
        this.oaidEnabled = true;
        this.locationEnabled = true;
        this.userId = "";
    }

    /**
     * One-way: no method here turns reporting back on.
     */
    public void disableReport() {
        reportEnabled = false;
    }

    public void setComplianceController(QcComplianceController controller) {
        this.complianceController = controller;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPersonalizedEnabled(boolean personalizedEnabled) {
        this.personalizedEnabled = personalizedEnabled;
    }

    /**
     * One-way: no method here turns monitoring back on.
     */
    public void disableMonitor() {
        monitorEnabled = false;
    }

    public void setLocationEnabled(boolean locationEnabled) {
        this.locationEnabled = locationEnabled;
    }

    public String getUserId() {
        return userId;
    }

    public void setDebugMode(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public QcComplianceController getComplianceController() {
        return complianceController;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    public boolean isPersonalizedEnabled() {
        return personalizedEnabled;
    }

    public boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * Set once; no method here clears it.
     */
    public void markInitialized() {
        initialized = true;
    }

    public boolean isDebugMode() {
        return debugEnabled;
    }

}
