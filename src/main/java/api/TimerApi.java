/*
 * Client built on DeviceService; the no-arg constructor passes defaults 1, so the fixed base URL,
 * and getUserApi casts getService to DeviceService.
 */
package api;

import network.ApiClient;

import app.userapi.DeviceService;

public final class TimerApi
        extends ApiClient {
    public TimerApi(String baseUrl, int defaults) {
        super((defaults & 1) != 0 ? "https://api.example/app/" : null, DeviceService.class);
    }

    public TimerApi() {
        this(null, 1);
    }

    public DeviceService getUserApi() {
        return (DeviceService) getService();
    }
}
