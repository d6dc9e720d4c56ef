/*
 * Client for DeviceApiService on the ApiClient base: bit 1 of defaults passes the fixed base URL
 * up, a clear bit passes null, and getUserApi casts getService to that interface.
 */
package api;

import network.ApiClient;

import service.DeviceApiService;

public final class DeviceApi
        extends ApiClient {
    public DeviceApi(String baseUrl, int defaults) {
        super((defaults & 1) != 0 ? "https://api.example/app/" : null, DeviceApiService.class);
    }

    public DeviceApi() {
        this(null, 1);
    }

    public DeviceApiService getUserApi() {
        return (DeviceApiService) getService();
    }
}
