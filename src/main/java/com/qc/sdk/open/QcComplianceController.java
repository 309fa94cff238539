package com.qc.sdk.open;

/**
 * Set by the app to steer what the SDK may collect.
 */
public interface QcComplianceController {
}
