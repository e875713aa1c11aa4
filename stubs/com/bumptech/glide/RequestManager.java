// Stand-in for Glide's RequestManager: only load(String), which starts a request for that URL.
package com.bumptech.glide;

public class RequestManager {

    RequestManager() {
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
