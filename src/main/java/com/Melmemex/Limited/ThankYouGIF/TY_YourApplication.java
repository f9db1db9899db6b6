/*
 * Initialises the Audience Network ads SDK once when the app process starts.
 */
package com.Melmemex.Limited.ThankYouGIF;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class TY_YourApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
