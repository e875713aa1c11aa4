// Stand-in for the StartApp SDK's VideoListener: told when a rewarded video has been watched.
package com.startapp.sdk.adsbase.adlisteners;

public interface VideoListener {
    void onVideoCompleted();
}
