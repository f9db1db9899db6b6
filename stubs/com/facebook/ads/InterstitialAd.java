/* Stand-in for Facebook Audience Network, an ad service not served here. */
package com.facebook.ads;

import android.content.Context;

/** There is nothing to show: show() reports the ad displayed, then dismissed. */
public class InterstitialAd implements Ad {
    private final LoadAdConfig<InterstitialAdListener> config;

    public InterstitialAd(Context context, String placementId) {
        config = new LoadAdConfig<>(context, this);
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> loadAdConfig) {
        loadAdConfig.load();
    }

    public void loadAd() {
        config.load();
    }

    public boolean isAdLoaded() {
        return config.loaded;
    }

    public void show() {
        if (!config.loaded) {
            return;
        }
        config.loaded = false;
        config.listener.onInterstitialDisplayed(this);
        config.listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        config.destroy();
    }
}
