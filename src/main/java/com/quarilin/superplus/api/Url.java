/*
 * Holds the server base address that endpoint paths are appended to, plus the share text.
 */
package com.quarilin.superplus.api;

public class Url {
    public static String BASE_URL="https://service-host.example/";
    public static String shareText="https://service-host.example/";

    public String getUrl(){
        return BASE_URL;
    }

    public String getShareText(){
        return shareText;
    }
}
