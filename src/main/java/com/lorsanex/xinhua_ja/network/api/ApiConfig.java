/*
 * Holds the server root; RetrofitClient copies it into its own field when that class loads.
 */
package com.lorsanex.xinhua_ja.network.api;

public class ApiConfig {

    public static String baseUrl;
    static{
        baseUrl = "https://api.news-app.example";
    }

}
