/*
 * Picks an OAID provider by the device maker and, if it is ready, registers a listener that stores
 * the id it delivers with AdStorage.setMsaValue and logs any failure. Makers not listed get
 * UnsupportedVerifier.
 */
package com.qc.sdk.ad;

import android.content.Context;
import android.os.Build;

/**
 * Reads the OAID at SDK start through the id service of the device's maker and keeps it where
 * DeviceInfo3 finds it (AdStorage.getMsaValue).
 */
public class OaidManager {

    public static ContentHolder getProvider(Context context) {
        // Upper-casing makes the match case-insensitive: "samsung" and "Samsung" both hit
        // "SAMSUNG". A null maker becomes "" and falls to the default.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase();
        switch (manufacturer) {
            case "SAMSUNG":
                return new SamsungOaidProvider(context);
            case "ASUS":
                return new AsusDidSupplier(context);
            case "LENOVO":
            // Lenovo and Motorola share one provider.
            case "MOTOROLA":
                return new ZuiDeviceIdProvider(context);
            case "COOLPAD":
                return new DeviceIdProvider(context);
            case "FREEMEOS":
                return new OaidServiceProvider(context);
            default:
                return new UnsupportedVerifier();
        }
    }

    public static void start(final Context context) {
        ContentHolder provider = getProvider(context);
        // A provider that is not ready gets no listener, so no id is stored and nothing is logged.
        if (!provider.isReady()) {
            return;
        }
        provider.setListener(new ConfigCallback() {
            @Override
            public void onSuccess(String id) {
                AdStorage.setMsaValue(context, id);
            }

            @Override
            public void onError(AdException e) {
                ErrorLogger.log(e);
            }
        });
    }
}
