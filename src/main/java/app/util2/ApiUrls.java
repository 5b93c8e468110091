/*
 * Mutable static address strings: a reload page and an API base, each with a test counterpart.
 */
package app.util2;

public class ApiUrls {
    public static String reloadUrl = "https://web.example/reload";
    public static String baseUrl = "https://api.example/";
    public static String testReloadUrl = "https://web-test.example/reload";
    public static String testBaseUrl = "http://api-test.example/";
}
