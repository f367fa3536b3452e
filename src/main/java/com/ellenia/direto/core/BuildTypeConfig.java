package com.ellenia.direto.core;

/**
 * Where the app finds its ordering server. The base URL comes from the system property
 * "direto.server.url" (or the environment variable DIRETO_SERVER_URL), and defaults to a server on
 * this machine (http://localhost:8089/, where the stand-in in stubs/ listens when started by hand).
 * The find-zip page is "direto.findzip.url", by default the server's find-zip page.
 */
public final class BuildTypeConfig {

    public static final String DEFAULT_BASE_URL = "http://localhost:8089/";

    private BuildTypeConfig() {
    }

    public static String getBaseUrl() {
        String url = setting("direto.server.url", "DIRETO_SERVER_URL", DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getFindZipUrl() {
        return setting("direto.findzip.url", "DIRETO_FINDZIP_URL", getBaseUrl() + "find-zip");
    }

    private static String setting(String property, String variable, String fallback) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            value = System.getenv(variable);
        }
        return value == null || value.isEmpty() ? fallback : value;
    }
}
