/* Stand-in for Facebook Audience Network, an ad service not served here. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner of the ad size's height. */
public class AdView extends FrameLayout implements Ad {
    private final LoadAdConfig<AdListener> config;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        config = new LoadAdConfig<>(context, this);
        setMinimumHeight((int) (adSize.height * context.getResources().getDisplayMetrics().density));
    }

    public LoadAdConfig<AdListener> buildLoadAdConfig() {
        return config;
    }

    public void loadAd(LoadAdConfig<AdListener> loadAdConfig) {
        loadAdConfig.load();
    }

    public void loadAd() {
        config.load();
    }

    public void destroy() {
        config.destroy();
    }
}
