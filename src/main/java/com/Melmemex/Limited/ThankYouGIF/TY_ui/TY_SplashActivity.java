/*
 * Runs the entry screen: with a network it loads a native ad into the bottom area, it always
 * starts loading an interstitial, and it wires start, rate and share buttons. Start goes straight
 * to TY_StartActivity when no interstitial is loaded; otherwise it shows a non-cancelable GIF
 * dialog and, after 3000 ms, dismisses it and shows the interstitial if that is still loaded. The
 * listener attached in loadInterstitialAd reloads the ad after each dismissal. The native ad's
 * views are filled only when the loaded ad is the one held in nativeAd, and onDestroy releases
 * both ads.
 */
package com.Melmemex.Limited.ThankYouGIF.TY_ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Melmemex.Limited.ThankYouGIF.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import lal.adhish.gifprogressbar.GifView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class TY_SplashActivity extends AppCompatActivity {
    /**
     * nativeAdLayout and nativeAdView are assigned only when a native ad finishes loading.
     */
    public NativeAdLayout nativeAdLayout;
    public InterstitialAd interstitialAd;
    public LinearLayout bottomLayout;
    public LinearLayout nativeAdView;
    /**
     * Created by showAdDialog and dismissed by ShowAdRunnable just before the interstitial shows.
     */
    public AlertDialog adDialog;
    public NativeAd nativeAd;

    /**
     * interstitialAd is created in onCreate before this listener is attached, so it is non-null by
     * the time a click arrives.
     */
    class StartClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_SplashActivity activity = TY_SplashActivity.this;
            if (!activity.interstitialAd.isAdLoaded()) {
                activity.startActivity(new Intent(activity.getApplicationContext(), TY_StartActivity.class));
                return;
            }
            activity.showAdDialog();
            // The no-argument Handler uses the looper of the thread running the click, so the
            // runnable later runs on that same main thread.
            new Handler().postDelayed(new ShowAdRunnable(), 3000);
        }

        // Shows the interstitial after the loading dialog and opens the start screen once it is closed
        class ShowAdRunnable implements Runnable {

            class AdDismissListener implements InterstitialAdListener {
                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    TY_SplashActivity.this.startActivity(new Intent(TY_SplashActivity.this.getApplicationContext(), TY_StartActivity.class));
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }
            }

            @Override
            public void run() {
                // Checks again after the delay, because the ad's loaded state is read anew at this
                // point.
                if (TY_SplashActivity.this.interstitialAd != null && TY_SplashActivity.this.interstitialAd.isAdLoaded()) {
                    TY_SplashActivity.this.interstitialAd.buildLoadAdConfig().withAdListener(new AdDismissListener()).build();
                    // The dialog is dismissed before show() is called.
                    TY_SplashActivity.this.adDialog.dismiss();
                    TY_SplashActivity.this.interstitialAd.show();
                }
            }
        }
    }

    class NativeAdLoadListener implements NativeAdListener {
        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("Native Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
        }

        @Override
        public void onAdLoaded(final Ad ad) {
            // The identity check limits the view setup to the ad currently held in nativeAd.
            if (TY_SplashActivity.this.nativeAd != null && TY_SplashActivity.this.nativeAd == ad) {
                // Clears any earlier view registration before the new layout is registered below.
                TY_SplashActivity.this.nativeAd.unregisterView();
                TY_SplashActivity.this.nativeAdLayout = findViewById(R.id.native_ad_container);
                // Inflated with attachToRoot false and then added to the container explicitly on
                // the next line.
                TY_SplashActivity.this.nativeAdView = (LinearLayout) LayoutInflater.from(TY_SplashActivity.this.getApplicationContext()).inflate(R.layout.ty_native_ad_layout, TY_SplashActivity.this.nativeAdLayout, false);
                TY_SplashActivity.this.nativeAdLayout.addView(TY_SplashActivity.this.nativeAdView);
                ((LinearLayout) findViewById(R.id.ad_choices_container)).addView(new AdOptionsView(TY_SplashActivity.this.getApplicationContext(), TY_SplashActivity.this.nativeAd, nativeAdLayout), 0);
                MediaView iconView = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_icon);
                TextView titleView = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_title);
                MediaView mediaView = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_media);
                TextView socialContextView = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView bodyView = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabelView = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button button = TY_SplashActivity.this.nativeAdView.findViewById(R.id.native_ad_call_to_action);
                titleView.setText(TY_SplashActivity.this.nativeAd.getAdvertiserName());
                bodyView.setText(TY_SplashActivity.this.nativeAd.getAdBodyText());
                socialContextView.setText(TY_SplashActivity.this.nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action.
                button.setVisibility(TY_SplashActivity.this.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                button.setText(TY_SplashActivity.this.nativeAd.getAdCallToAction());
                sponsoredLabelView.setText(TY_SplashActivity.this.nativeAd.getSponsoredTranslation());
                // Only the title and the call-to-action button are registered as clickable; media
                // and icon views are passed separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(button);
                TY_SplashActivity.this.nativeAd.registerViewForInteraction(TY_SplashActivity.this.nativeAdView, mediaView, iconView, clickableViews);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
        }
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_SplashActivity.this.shareApp();
        }
    }

    class RateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TY_SplashActivity.this.rateApp();
        }
    }

    /**
     * False when there is no active network or it is neither connected nor connecting.
     */
    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ty_activity_splash);
        this.bottomLayout = findViewById(R.id.bottom);
        // Only the native ad depends on connectivity; the interstitial load below runs either way.
        if (isNetworkConnected()) {
            loadNativeAd();
            this.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            this.bottomLayout.setVisibility(View.GONE);
        }
        loadInterstitialAd();
        findViewById(R.id.start).setOnClickListener(new StartClickListener());
        findViewById(R.id.rate).setOnClickListener(new RateClickListener());
        findViewById(R.id.share).setOnClickListener(new ShareClickListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad is destroyed only if it was created; nativeAd stays null when there was no
        // network at startup.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
    }

    /**
     * Shares plain text with the app name and store listing URL; no package is set, so the system
     * resolves the receiver.
     */
    public final void shareApp() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, "Created By " + getResources().getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + getPackageName());
        intent.setType("text/plain");
        startActivity(intent);
    }

    public final void loadInterstitialAd() {
        // Uses the application context and the interstitial_fb string id.
        this.interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloads after every dismissal so a later start click can find a loaded ad again.
                TY_SplashActivity.this.interstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        }).build());
        this.interstitialAd.loadAd();
    }

    public final void rateApp() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    /**
     * Rechecks connectivity itself and hides native_ad_container instead of loading when offline.
     */
    public final void loadNativeAd() {
        NativeAdLayout container = findViewById(R.id.native_ad_container);
        if (isNetworkConnected()) {
            // The native ad gets the activity context, unlike the interstitial's application
            // context.
            this.nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            this.nativeAd.loadAd(this.nativeAd.buildLoadAdConfig().withAdListener(new NativeAdLoadListener()).build());
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a non-cancelable dialog with a transparent window background showing the mipmap ad
     * GIF, and keeps it in adDialog so ShowAdRunnable can dismiss it.
     */
    public void showAdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View inflate = getLayoutInflater().inflate(R.layout.ty_dialog_ad, null);
        builder.setView(inflate);
        builder.setCancelable(false);
        ((GifView) inflate.findViewById(R.id.gifView)).setImageResource(R.mipmap.ad);
        this.adDialog = builder.create();
        this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.adDialog.setCancelable(false);
        this.adDialog.show();
    }
}
