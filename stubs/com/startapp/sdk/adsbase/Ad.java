// Stand-in for the StartApp SDK's Ad: the ad handed to AdEventListener callbacks.
package com.startapp.sdk.adsbase;

public class Ad {
}
