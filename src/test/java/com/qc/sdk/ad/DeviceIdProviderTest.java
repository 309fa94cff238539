/*
 * Exercises providers that read a device id by binding an Android vendor service, with
 * Robolectric's shadow application supplying or refusing the binding. Each provider answers
 * through a ConfigCallback, which Result captures as either an id or an AdException. The cases
 * covered are a supported service that returns its id and is unbound afterwards, a service
 * reporting no support, no service bound, a refused binding, an unsupported device, and the path
 * from SDK start into the device-info JSON.
 */
package com.qc.sdk.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.qc.sdk.zui.deviceidservice.IDeviceidInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {

    /**
     * Holds the outcome; for any single outcome, one of the two fields stays null.
     */
    static class Result implements ConfigCallback {
        String id;
        AdException error;

        @Override
        public void onSuccess(String id) {
            this.id = id;
        }

        @Override
        public void onError(AdException e) {
            error = e;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ComponentName zui = new ComponentName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");

    /**
     * Registers an in-process AIDL stub for the vendor component. Idling then delivers the posted
     * connection callback, so the result is filled before it is returned.
     */
    private Result readZui(final boolean support) {
        IDeviceidInterface.Stub service = new IDeviceidInterface.Stub() {
            @Override
            public boolean isSupport() {
                return support;
            }

            @Override
            public String getOAID() {
                return "zui-oaid-1";
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent().setComponent(zui), zui, service);
        Result result = new Result();
        new ZuiDeviceIdProvider(app).setListener(result);
        shadowOf(getMainLooper()).idle();
        return result;
    }

    @Test
    public void oaidIsReadThroughTheBoundVendorServiceAndTheServiceIsReleased() {
        Result result = readZui(true);
        assertEquals("zui-oaid-1", result.id);
        assertNull(result.error);
        // One unbound connection shows that the provider releases the service after reading the
        // id.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }

    @Test
    public void sdkStartReadsTheMakersOaidIntoTheDeviceInfo() throws Exception {
        // The manufacturer and the installed vendor package make SdkInfo.init read the id through
        // the service registered below.
        ShadowBuild.setManufacturer("Lenovo");
        PackageInfo zuiPackage = new PackageInfo();
        zuiPackage.packageName = "com.zui.deviceidservice";
        shadowOf(app.getPackageManager()).installPackage(zuiPackage);
        // Used here only to register the binding; its result is ignored.
        readZui(true);
        SdkInfo.init(app);
        shadowOf(getMainLooper()).idle();
        // The id ends up under the "oa" key of the device JSON.
        assertEquals("zui-oaid-1", DeviceInfo3.getInstance(app).buildJson(app).getString("oa"));
    }

    @Test
    public void serviceWithoutSupportAnswersAnError() {
        Result result = readZui(false);
        assertNull(result.id);
        assertEquals("IDeviceidInterface#isSupport return false", result.error.getMessage());
    }

    @Test
    public void noServiceBoundAnswersAnError() {
        Result result = new Result();
        // No binding is registered for this provider, so it reports a null interface.
        new AsusDidSupplier(app).setListener(result);
        shadowOf(getMainLooper()).idle();
        assertNull(result.id);
        assertEquals("IDidInterface is null", result.error.getMessage());
    }

    @Test
    public void refusedBindingAndMissingPackageAnswerErrors() {
        ComponentName coolpad = new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService");
        // A component declared unbindable makes binding fail. The provider reports this at once,
        // without idling, and isReady stays false.
        shadowOf(app).declareComponentUnbindable(coolpad);
        Result result = new Result();
        DeviceIdProvider provider = new DeviceIdProvider(app);
        provider.setListener(result);
        assertEquals("Service binding failed", result.error.getMessage());
        assertEquals(false, provider.isReady());

        Result unsupported = new Result();
        // Answers with an error straight away, with no service involved.
        new UnsupportedVerifier().setListener(unsupported);
        assertEquals("Unsupported", unsupported.error.getMessage());
    }
}
