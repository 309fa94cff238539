package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One piece of the device-info JSON: fills its own fields into the object handed to it.
 */
public abstract class DeviceInfoLoader {
    public final boolean forRequest;
    public final boolean forReport;

    public DeviceInfoLoader(boolean forRequest, boolean forReport) {
        this.forRequest = forRequest;
        this.forReport = forReport;
    }

    public abstract boolean fillDeviceInfo(JSONObject json) throws JSONException;
}
