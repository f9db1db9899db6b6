/* Stand-in for Facebook Audience Network, an ad service not served here. */
package com.facebook.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * The builder and the config of one ad's load: it keeps the last listener given. A load drops the
 * ready ad, then on the main thread succeeds when a network is connected, else reports an error.
 */
public final class LoadAdConfig<L extends AdListener> {
    private final Context context;
    private final Ad ad;
    private final Handler handler = new Handler(Looper.getMainLooper());
    L listener;
    boolean loaded;

    LoadAdConfig(Context context, Ad ad) {
        this.context = context;
        this.ad = ad;
    }

    public LoadAdConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadAdConfig<L> build() {
        return this;
    }

    void load() {
        loaded = false;
        handler.post(() -> {
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            loaded = network != null && network.isConnected();
            if (loaded) {
                listener.onAdLoaded(ad);
            } else {
                listener.onError(ad, new AdError(1000, "Network Error"));
            }
        });
    }

    /** Drops the ready ad and any load still pending, so no listener is called after a destroy. */
    void destroy() {
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
