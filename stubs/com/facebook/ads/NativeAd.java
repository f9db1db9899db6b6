/* Stand-in for Facebook Audience Network, an ad service not served here. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/** Its texts are placeholder words; it binds nothing to the views it is given. */
public class NativeAd implements Ad {
    private final LoadAdConfig<NativeAdListener> config;

    public NativeAd(Context context, String placementId) {
        config = new LoadAdConfig<>(context, this);
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(LoadAdConfig<NativeAdListener> loadAdConfig) {
        loadAdConfig.load();
    }

    public void loadAd() {
        config.load();
    }

    public String getAdvertiserName() {
        return "Advertiser";
    }

    public String getAdBodyText() {
        return "Ad body text";
    }

    public String getAdSocialContext() {
        return "Social context";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    /**
     * The Audience Network SDK makes these views clickable and logs impressions here, so
     * onAdClicked and onLoggingImpression never fire with this class.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void destroy() {
        config.destroy();
    }
}
