package com.belderix.mx_lib_http;

/**
 * The cloud environments that the legacy requests of {@link HttpRequestManager} can use.
 */
public enum ApiHostType {
    /**
     * Production shares BaseHttpUrl.HOST. A base host stored in DataStoreUtils overrides whichever
     * entry is chosen.
     */
    PRODUCTION_HOST_API(BaseHttpUrl.HOST),
    STAGING_HOST_API("https://iot-staging.example/"),
    DEVELOP_HOST_API("https://iot-test.example/"),
    HK_PRODUCTION_HOST_API("https://api.region-hk.example/"),
    HK_STAGING_HOST_API("https://api-staging.region-hk.example/");

    private final String host;

    ApiHostType(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }
}
