/*
 * Holds app-wide constants: the API base address (overridable through the api.url system
 * property), a broadcast action name and a request code.
 */
package karo.studio.migambet.App;

public class AppConfig {

    public static final String API_BASE_URL = System.getProperty("api.url", "https://api.newsfeed.example/api/v1/");

    public static final String RESOURCE_SINGLE_EVENT = "karo.studio.migambet.RESOURCE_SINGLE_EVENT";

    public static final int MY_APP_UPDATE_CODE = 1;

}
