/*
 * Client for ScheduleApiService; the no-arg constructor always passes the fixed base URL, the
 * other passes it only when bit 1 of defaults is set, else null.
 */
package api;

import network.ApiClient;

import service.ScheduleApiService;

public final class ScheduleApi
        extends ApiClient {
    public ScheduleApi() {
        super("https://api.example/app/", ScheduleApiService.class);
    }

    public ScheduleApi(String baseUrl, int defaults) {
        super((defaults & 1) != 0 ? "https://api.example/app/" : null, ScheduleApiService.class);
    }
}
