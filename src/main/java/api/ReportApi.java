/*
 * Client for ReportApiService on the ApiClient base; the no-arg constructor always passes the
 * fixed base URL, the other only when bit 1 of defaults is set, else null.
 */
package api;

import network.ApiClient;

import service.ReportApiService;

public final class ReportApi
        extends ApiClient {
    /**
     * The three query fields start as empty strings, never null.
     */
    public String deviceId = "";
    public String startDate = "";
    public String endDate = "";

    public ReportApi() {
        super("https://api.example/app/", ReportApiService.class);
    }

    public ReportApi(String baseUrl, int defaults) {
        super((defaults & 1) != 0 ? "https://api.example/app/" : null, ReportApiService.class);
    }
}
