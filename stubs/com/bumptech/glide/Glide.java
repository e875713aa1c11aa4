// Stand-in for Glide's entry point: with(Context) or with(View) gives a request manager whose
// load(url).into(imageView) fetches and shows the image (see RequestBuilder).
package com.bumptech.glide;

import android.content.Context;
import android.view.View;

public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }

    public static RequestManager with(View view) {
        return new RequestManager();
    }
}
