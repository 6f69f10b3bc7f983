package com.soldatra.beiybdoctor.constants;

/**
 * The backend's addresses and the app's switches.
 */
public class Constants {

    /**
     * The backend's address: the setting "backend.url" (a system property), else this machine.
     * Retrofit needs the trailing "/".
     */
    public static String baseUrl = System.getProperty("backend.url", "http://127.0.0.1:8090/");

    /**
     * The meeting backend and its socket.io server: the setting "backend.live.url", else the backend's.
     */
    public static String liveBaseUrl = System.getProperty("backend.live.url", baseUrl);

    /**
     * The province's report page that WebviewCrmActivity shows: the setting "crm.url", else the
     * backend's page.
     */
    public static String crmUrl() {
        return System.getProperty("crm.url", baseUrl + "province/report/detail");
    }

    /**
     * The college's course pages (LiveFragment's first sub-tab): the setting "college.url", else
     * the backend's page.
     */
    public static String collegeUrl() {
        return System.getProperty("college.url", baseUrl + "pages/college");
    }

    /**
     * JPush alias: true registers the production alias (the user id), false the test one (id + "_t").
     */
    public static boolean Jpush = false;

    /**
     * Umeng statistics on or off.
     */
    public static boolean UMeng = true;

    /**
     * Debug logging; also marks the version in Settings as "beta".
     */
    public static boolean ShowLog = true;
}
